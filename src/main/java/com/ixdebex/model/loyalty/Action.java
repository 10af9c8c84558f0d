/*
 * One loyalty movement read from JSON: an amount, an item count, a sign code and a creation
 * timestamp. The getters turn each raw field into a display value: a Euro, a string count, a Sign
 * constant, a formatted date and an HH:mm time.
 */
package com.ixdebex.model.loyalty;

import com.ixdebex.model.JsonBean;
import com.ixdebex.model.money.Euro;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import common.DateFormatter;

public class Action extends JsonBean {

  /**
   * Each constant supplies its own display prefix, with a trailing space so it can precede the
   * amount directly.
   */
  public enum Sign {
    POS {
      @Override
      final String getPrefix() {
        return "+ ";
      }
    },
    NEG {
      @Override
      final String getPrefix() {
        return "- ";
      }
    };

    abstract String getPrefix();

  }


  @JsonProperty("importo")
  private double amount;

  @JsonProperty("item")
  private int items;

  @JsonProperty("segno")
  private String sign;

  /**
   * Primitive long, so a missing "dataCreazione" reads as 0 rather than null.
   */
  @JsonProperty("dataCreazione")
  private long timestamp;

  public Euro getAmountEuro() {
    return new Euro(amount);
  }

  public String getItemsString() {
    return String.valueOf(items);
  }

  /**
   * Case-sensitive exact match: "NEG" and "POS" map to their constants, while null, "neg" or any
   * other code give null, so callers must check for null before asking for a prefix.
   */
  public Sign getSign() {
    if (sign != null) {
      if (sign.equals("NEG")) {
        return Sign.NEG;
      }
      if (sign.equals("POS")) {
        return Sign.POS;
      }
    }
    return null;
  }

  public String getDate() {
    return DateFormatter.format(timestamp);
  }

  /**
   * Treats timestamp as milliseconds and formats it as 24-hour time in the default zone, with a
   * new formatter each call; 3,600,000 shows as "01:00" on a device set to UTC.
   */
  public String getHour() {
    return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date(timestamp));
  }
}
