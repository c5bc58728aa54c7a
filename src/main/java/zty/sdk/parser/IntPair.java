/*
 * Holds two int values exposed through final getters.
 */
package zty.sdk.parser;

public class IntPair {

	private int first;
	private int second;

	public final int getFirst() {
		return first;
	}

	public final int getSecond() {
		return second;
	}
}
