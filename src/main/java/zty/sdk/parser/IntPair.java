/*
 * Holds two int values exposed through final getters; fastjson fills them from the keys "first" and
 * "second".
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

	public final void setFirst(int first) {
		this.first = first;
	}

	public final void setSecond(int second) {
		this.second = second;
	}
}
