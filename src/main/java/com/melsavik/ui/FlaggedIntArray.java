package com.melsavik.ui;

public final class FlaggedIntArray {

	public final int[] values = new int[10];

	// Bit n is set once values[n] has been stored
	public int flags = 0;

	public int getFourthValue() {
		if ((this.flags & 1 << 4) != 0) {
			return this.values[4];
		} else {
			// Nothing stored at index 4
			return 65535;
		}
	}

	public void setValue(int position, int value) {
		if ((position >= 0) && (position < values.length)) {
			// Positions outside 0 to 9 are silently ignored. Position 3 sets flags bit value 8.
			this.flags = this.flags | (1 << position);
			this.values[position] = value;
		}
	}

}
