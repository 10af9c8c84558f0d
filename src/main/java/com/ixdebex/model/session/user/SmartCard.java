/*
 * Represents one card of a product as read from JSON, keeping its code, assignment date, status
 * and group as text. Group and status codes are compared with the class constants to answer
 * isPhysical, isMobile, isCloud and isActive, which Product uses to filter and pick cards. The
 * date is stored as a DATE_FORMAT string and parsed into a Date on each call. equals and hashCode
 * use the same four fields, and compareTo orders cards for sorting.
 */
package com.ixdebex.model.session.user;

import com.ixdebex.model.JsonBean;
import com.fasterxml.jackson.annotation.JsonAlias;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;

public class SmartCard extends JsonBean implements Comparable<SmartCard> {

    /**
     * isActive tests only STATUS_ACTIVE; the other three status codes are not checked anywhere in
     * this class.
     */
    public static final String STATUS_ACTIVE = "0";
    public static final String STATUS_NOT_ACTIVE = "1";
    public static final String STATUS_BLACK_LIST = "2";
    public static final String STATUS_DISABLED = "3";
    /**
     * Used both to write and to read cardAssignmentDate with Locale.US, so a value set through
     * setAssignmentDate parses back to the same minute; seconds are dropped.
     */
    private static final String DATE_FORMAT = "dd/MM/yyyy HH:mm";
    public static String GROUP_PHYSICAL = "1";
    public static String GROUP_MOBILE = "2";
    public static String GROUP_CLOUD = "3";
    @JsonProperty("cardCode")
    @JsonAlias("card_code")
    private String cardCode;
    @JsonProperty("cardAssignmentDate")
    @JsonAlias("card_assignment_date")
    private String cardAssignmentDate;
    @JsonProperty("cardStatus")
    @JsonAlias("card_status")
    private String cardStatus;
    @JsonProperty("cardGroup")
    @JsonAlias("card_group")
    private String cardGroup;
    @JsonProperty("employeeCode")
    @JsonAlias("employee_code")
    private String employeeCode;
    @JsonProperty("hasPin")
    @JsonAlias("has_pin")
    private boolean hasPin;

    /**
     * Stores the date as DATE_FORMAT text. A new SimpleDateFormat is made on each call rather than
     * shared, since that class is not thread-safe.
     */
    public void setAssignmentDate(Date assignmentDate) {
        SimpleDateFormat formatter = new SimpleDateFormat(DATE_FORMAT, Locale.US);
        cardAssignmentDate = formatter.format(assignmentDate);
    }


    public void setCardGroup(String cardGroup) {
        this.cardGroup = cardGroup;
    }

    /**
     * The group tests compare the constant with cardGroup, so a null group gives false for all
     * three.
     */
    public boolean isPhysical() {
        return GROUP_PHYSICAL.equals(cardGroup);
    }

    public boolean isMobile() {
        return GROUP_MOBILE.equals(cardGroup);
    }


    public boolean isCloud() {
        return GROUP_CLOUD.equals(cardGroup);
    }


    public void setCardStatus(String cardStatus) {
        this.cardStatus = cardStatus;
    }

    public String getCardStatus() {
        return cardStatus;
    }

    public boolean isActive() {
        return STATUS_ACTIVE.equals(cardStatus);
    }


    public String getCardCode() {
        return cardCode;
    }

    public void setCardCode(String cardCode) {
        this.cardCode = cardCode;
    }


    /**
     * Parses the stored text on each call and returns null both when no date is stored and when
     * the text does not match DATE_FORMAT.
     */
    public Date getAssignmentDate() {
        Date assignmentDate = null;
        if (cardAssignmentDate != null) {

            SimpleDateFormat formatter = new SimpleDateFormat(DATE_FORMAT, Locale.US);
            try {
                assignmentDate = formatter.parse(cardAssignmentDate);
            } catch (ParseException e) {
                assignmentDate = null;
            }
        }
        return assignmentDate;
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        SmartCard smartCard = (SmartCard) o;
        if (!Objects.equals(cardAssignmentDate, smartCard.cardAssignmentDate))
            return false;
        if (!Objects.equals(cardCode, smartCard.cardCode))
            return false;
        if (!Objects.equals(cardGroup, smartCard.cardGroup))
            return false;
        return Objects.equals(cardStatus, smartCard.cardStatus);

    }

    @Override
    public int hashCode() {
        // Built from the same four fields as equals, so equal cards get equal hashes; each step
        // multiplies by 31 and adds the next field's hash, using 0 for null.
        int result = cardGroup != null ? cardGroup.hashCode() : 0;
        result = 31 * result + (cardStatus != null ? cardStatus.hashCode() : 0);
        result = 31 * result + (cardAssignmentDate != null ? cardAssignmentDate.hashCode() : 0);
        result = 31 * result + (cardCode != null ? cardCode.hashCode() : 0);
        return result;
    }

    /**
     * Sorts ascending: inactive before active, then non-mobile before mobile, then earlier
     * assignment date first with a missing date last, then card code in String order with a
     * missing code last. For example, two active physical cards with different dates order by
     * date, and codes matter only when dates are equal or both missing.
     */
    @Override
    public int compareTo(SmartCard smartCard) {
        if (isActive() && !smartCard.isActive())
            return 1;
        else if (!isActive() && smartCard.isActive())
            return -1;

        if (isMobile() && !smartCard.isMobile())
            return 1;
        else if (!isMobile() && smartCard.isMobile())
            return -1;

        Date assignmentDateLhs = getAssignmentDate();
        Date assignmentDateRhs = smartCard.getAssignmentDate();
        if (assignmentDateLhs == null && assignmentDateRhs != null)
            return 1;
        else if (assignmentDateLhs != null && assignmentDateRhs == null)
            return -1;
        else if (assignmentDateLhs != null && assignmentDateRhs != null && !assignmentDateLhs.equals(assignmentDateRhs))
            return assignmentDateLhs.compareTo(assignmentDateRhs);

        String cardCodeLhs = getCardCode();
        String cardCodeRhs = smartCard.getCardCode();
        if (cardCodeLhs == null && cardCodeRhs != null)
            return 1;
        else if (cardCodeLhs != null && cardCodeRhs == null)
            return -1;
        else if (cardCodeLhs != null && cardCodeRhs != null && !cardCodeLhs.equals(cardCodeRhs))
            return cardCodeLhs.compareTo(cardCodeRhs);

        return 0;
    }
}
