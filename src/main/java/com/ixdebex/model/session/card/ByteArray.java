/*
 * Lets card entities such as Card and BloccoBuoniSpesi expose their encoded bytes.
 */
package com.ixdebex.model.session.card;

public abstract interface ByteArray {
	public abstract byte[] getBytes();
}
