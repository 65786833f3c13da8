/*
 * Read-only holder for one loyalty contextual offer. It carries session and interaction
 * identifiers, offer and treatment codes, display texts and images, and a tap-over target. It also
 * holds data, voice and SMS balance type-value pairs, a survey flag, a carousel priority and
 * button text. The class has only getters, with no constructor or setters, so the fields get their
 * values from outside this code. Until then every String and the list read as null and surveyFlag
 * as false.
 */
package ly.warp.sdk.io.models;

import java.util.ArrayList;

/** Loyalty contextual offer model
 *
 */
public class LoyaltyContextualOfferModel {

    private String sessionId;
    private String interactionPoint;
    private String offerCode;
    private String treatmentCode;
    /**
     * getEligibleAssets returns this list itself, so a caller that changes it changes the model
     * too.
     */
    private ArrayList<String> eligibleAssets;
    private String title;
    private String description;
    private String shortDescription;
    /**
     * Price and discount are kept as text, so callers must parse them before doing any arithmetic.
     */
    private String price;
    private String discount;
    private String termsAndConditions;
    private String offerType;
    /**
     * offerType and offerType1 to offerType3 are four independent strings, and nothing here links
     * or checks them against each other.
     */
    private String offerType1;
    private String offerType2;
    private String offerType3;
    private String imageUrl;
    private String squareImageUrl;
    private String bigImageUrl;
    private String tapOverType;
    private String tapOverUrl;
    /**
     * The balances fields come in type and value pairs for data, voice and SMS, plus one shared
     * duration.
     */
    private String balancesDuration;
    private String balancesDataType;
    private String balancesDataValue;
    private String balancesVoiceType;
    private String balancesVoiceValue;
    private String balancesSmsType;
    private String balancesSmsValue;
    private boolean surveyFlag;
    /**
     * As a String, priorities compared directly sort by text, so "10" comes before "9"; parse to a
     * number for numeric order.
     */
    private String carouselPriority;
    private String acceptButtonText;

    public String getSessionId() {
        return sessionId;
    }

    public String getInteractionPoint() {
        return interactionPoint;
    }

    public String getOfferCode() {
        return offerCode;
    }

    public String getTreatmentCode() {
        return treatmentCode;
    }

    public ArrayList<String> getEligibleAssets() {
        return eligibleAssets;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getShortDescription() {
        return shortDescription;
    }

    public String getPrice() {
        return price;
    }

    public String getDiscount() {
        return discount;
    }

    public String getTermsAndConditions() {
        return termsAndConditions;
    }

    public String getOfferType() {
        return offerType;
    }

    public String getOfferType1() {
        return offerType1;
    }

    public String getOfferType2() {
        return offerType2;
    }

    public String getOfferType3() {
        return offerType3;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getSquareImageUrl() {
        return squareImageUrl;
    }

    public String getBigImageUrl() {
        return bigImageUrl;
    }

    public String getTapOverType() {
        return tapOverType;
    }

    public String getTapOverUrl() {
        return tapOverUrl;
    }

    public String getBalancesDuration() {
        return balancesDuration;
    }

    public String getBalancesDataType() {
        return balancesDataType;
    }

    public String getBalancesDataValue() {
        return balancesDataValue;
    }

    public String getBalancesVoiceType() {
        return balancesVoiceType;
    }

    public String getBalancesVoiceValue() {
        return balancesVoiceValue;
    }

    public String getBalancesSmsType() {
        return balancesSmsType;
    }

    public String getBalancesSmsValue() {
        return balancesSmsValue;
    }

    public boolean isSurveyFlag() {
        return surveyFlag;
    }

    public String getCarouselPriority() {
        return carouselPriority;
    }

    public String getAcceptButtonText() {
        return acceptButtonText;
    }
}
