package com.ixdebex.model.restaurant;

import com.ixdebex.model.JsonBean;

/**
 * One entry of a day's menu in the restaurant hours (Orario); the app reads none of its fields.
 */
public class DettaglioMenu extends JsonBean {
}
