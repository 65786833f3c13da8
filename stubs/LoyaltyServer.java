// Stand-in for the loyalty server, which can't be had here. JDK only; start it from the project's root:
//   java stubs/LoyaltyServer.java [port] [data file]      (defaults: 8099, stubs/loyalty-data.properties)
// It keeps the data file's couponsets and points balance in memory and decides each redeem for real.

import com.sun.net.httpserver.HttpServer;

import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Properties;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LoyaltyServer {

    static final int STATUS_REDEEMED = 1, STATUS_UNKNOWN = 2, STATUS_NOT_BUYABLE = 3, STATUS_NO_POINTS = 5;
    static final Pattern COUPONSET = Pattern.compile("\"couponset\"\\s*:\\s*\"([^\"]*)\"");

    final Properties couponsets = new Properties();
    int balance;

    /** The data file holds "balance=N" and a line "couponset.UUID=PRICE,BUYABLE" for each couponset. */
    LoyaltyServer(String dataFile) throws IOException {
        try (FileReader reader = new FileReader(dataFile)) {
            couponsets.load(reader);
        }
        balance = Integer.parseInt(couponsets.getProperty("balance"));
    }

    synchronized String redeem(String body) {
        Matcher matcher = COUPONSET.matcher(body);
        String uuid = matcher.find() ? matcher.group(1) : "";
        String couponset = couponsets.getProperty("couponset." + uuid);
        if (couponset == null) {
            return "{\"status\":" + STATUS_UNKNOWN + "}";
        }
        String[] priceAndBuyable = couponset.split(",");
        int price = Integer.parseInt(priceAndBuyable[0].trim());
        if (!Boolean.parseBoolean(priceAndBuyable[1].trim())) {
            return "{\"status\":" + STATUS_NOT_BUYABLE + "}";
        }
        if (price > balance) {
            return "{\"status\":" + STATUS_NO_POINTS + "}";
        }
        balance -= price;
        String code = UUID.randomUUID().toString().substring(0, 8).toUpperCase();
        return "{\"status\":" + STATUS_REDEEMED + ",\"result\":{\"couponset_uuid\":\"" + uuid
                + "\",\"code\":\"" + code + "\"}}";
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8099;
        LoyaltyServer loyalty = new LoyaltyServer(args.length > 1 ? args[1] : "stubs/loyalty-data.properties");
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/api/coupons/redeem", exchange -> {
            String answer = loyalty.redeem(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        System.out.println("Loyalty server stand-in on http://localhost:" + port);
    }
}
