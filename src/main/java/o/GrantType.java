/*
 * Code table that holds ten int codes in CODES.
 */
package o;

public final class GrantType extends CodeTableBase{


	static final int[] CODES = new int[]{
			0,
			11,
			13,
			14,
			19,
			25,
			28,
			21,
			22,
			26
	};

}
