/*
 * Detail of a type "CP" campaign with no fields, so any properties under "campagnaCP" are ignored
 * on read.
 */
package com.ixdebex.model.loyalty;

import com.ixdebex.model.JsonBean;

public class CPCampaign extends JsonBean {
}
