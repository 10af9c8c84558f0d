/*
 * Lays the bits of a codeword string into a width by height module grid in the Data Matrix
 * diagonal placement order. placeAll walks the grid in alternating up-right and down-left diagonal
 * sweeps. Each free spot goes to placeCharacter, and four size-dependent trigger points go to a
 * corner routine; each of these writes eight bits through placeBit. After placeAll returns the
 * caller reads matrix, where cells nothing wrote stay at -1.
 */
package o;

import java.util.Arrays;

public final class GetDoteScuolaRequest {
    /**
     * One char per codeword, of which only the low eight bits are read; it needs at least as many
     * chars as placeAll places, or charAt throws.
     */
    private final CharSequence content;
    public final int width;
    private final int height;
    /**
     * Row-major: module (row, col) is at index width * row + col, holding -1 when unset and
     * otherwise 0 or 1.
     */
    public final byte[] matrix;

    public GetDoteScuolaRequest(CharSequence content, int width, int height) {
        this.content = content;
        this.width = width;
        this.height = height;
        this.matrix = new byte[(width * height)];
        // The -1 fill is what lets the sweeps in placeAll tell free modules (below zero) from ones
        // already written.
        Arrays.fill(this.matrix, (byte) -1);
    }

    public final void placeAll() {
        int pos = 0;
        // pos counts codewords placed so far and is also the index into content; the sweeps start
        // at row 4, column 0.
        int row = 4;
        int col = 0;
        while (true) {
            // The corner cases fire only when the sweep start lands on these exact points; for
            // width 10, 10 % 4 = 2 enables the second, while 10 % 8 = 2 rules out the third and
            // fourth.
            if (row == this.height && col == 0) {
                placeCorner1(pos);
                pos++;
            }
            if (row == this.height - 2 && col == 0 && this.width % 4 != 0) {
                placeCorner2(pos);
                pos++;
            }
            if (row == this.height - 2 && col == 0 && this.width % 8 == 4) {
                placeCorner3(pos);
                pos++;
            }
            if (row == this.height + 4 && col == 2 && this.width % 8 == 0) {
                placeCorner4(pos);
                pos++;
            }
            // Diagonal sweep up and to the right
            do {
                // Bounds are tested inside the loop because a sweep may start or pass outside the
                // grid; such spots and already set ones are skipped without ending the sweep.
                if (row < this.height && col >= 0 && this.matrix[(this.width * row) + col] < 0) {
                    placeCharacter(row, col, pos);
                    pos++;
                }
                row -= 2;
                col += 2;
            } while (row >= 0 && col < this.width);
            // Moves from the end of the up-right run to the start of the down-left run: one row
            // down, three columns right.
            row++;
            col += 3;
            // Diagonal sweep down and to the left
            do {
                if (row >= 0 && col < this.width && this.matrix[(this.width * row) + col] < 0) {
                    placeCharacter(row, col, pos);
                    pos++;
                }
                row += 2;
                col -= 2;
            } while (row < this.height && col >= 0);
            // Moves to the next up-right start: three rows down, one column right.
            row += 3;
            col++;
            // Ends only when both row and column are past the grid; with just one past, the next
            // pair of sweeps still reaches the remaining cells.
            if (row >= this.height && col >= this.width) {
                // Fixed pattern for the lower right corner when it was left unset
                byte[] bArr = this.matrix;
                // When no codeword reached the bottom-right module, it and its up-left diagonal
                // neighbour are both set to 1.
                if (bArr[((this.height - 1) * this.width) + (this.width - 1)] < 0) {
                    bArr[((this.height - 1) * this.width) + (this.width - 1)] = (byte) 1;
                    bArr[((this.height - 2) * this.width) + (this.width - 2)] = (byte) 1;
                }
                return;
            }
        }
    }

    /**
     * Spots above or left of the grid wrap to the opposite edge with a shift: for height 10, row
     * -1 becomes 9 and col moves by 4 - (14 % 8) = -2; for height 12 the shift is +4.
     */
    private void placeBit(int row, int col, int pos, int bit) {
        if (row < 0) {
            row += this.height;
            col += 4 - ((this.height + 4) % 8);
        }
        if (col < 0) {
            col += this.width;
            row += 4 - ((this.width + 4) % 8);
        }
        // Bit 1 is the most significant, since bit n tests mask 1 << (8 - n); for 'A' (65, binary
        // 01000001) bits 2 and 8 give 1, the rest 0.
        int value = (this.content.charAt(pos) & 1 << 8 - bit) == 0 ? 0 : 1;
        this.matrix[(row * this.width) + col] = (byte) value;
    }

    /**
     * Fills an eight-module block whose lower-right module is (row, col): bits 1-2 in row - 2,
     * bits 3-5 in row - 1, bits 6-8 in row.
     */
    private void placeCharacter(int row, int col, int pos) {
        placeBit(row - 2, col - 2, pos, 1);
        placeBit(row - 2, col - 1, pos, 2);
        placeBit(row - 1, col - 2, pos, 3);
        placeBit(row - 1, col - 1, pos, 4);
        placeBit(row - 1, col, pos, 5);
        placeBit(row, col - 2, pos, 6);
        placeBit(row, col - 1, pos, 7);
        placeBit(row, col, pos, 8);
    }

    /**
     * Corner shapes split one codeword between the bottom-left and the top-right of the grid,
     * using the same wrap-free coordinates.
     */
    private void placeCorner1(int pos) {
        placeBit(this.height - 1, 0, pos, 1);
        placeBit(this.height - 1, 1, pos, 2);
        placeBit(this.height - 1, 2, pos, 3);
        placeBit(0, this.width - 2, pos, 4);
        placeBit(0, this.width - 1, pos, 5);
        placeBit(1, this.width - 1, pos, 6);
        placeBit(2, this.width - 1, pos, 7);
        placeBit(3, this.width - 1, pos, 8);
    }

    private void placeCorner2(int pos) {
        placeBit(this.height - 3, 0, pos, 1);
        placeBit(this.height - 2, 0, pos, 2);
        placeBit(this.height - 1, 0, pos, 3);
        placeBit(0, this.width - 4, pos, 4);
        placeBit(0, this.width - 3, pos, 5);
        placeBit(0, this.width - 2, pos, 6);
        placeBit(0, this.width - 1, pos, 7);
        placeBit(1, this.width - 1, pos, 8);
    }

    private void placeCorner3(int pos) {
        placeBit(this.height - 3, 0, pos, 1);
        placeBit(this.height - 2, 0, pos, 2);
        placeBit(this.height - 1, 0, pos, 3);
        placeBit(0, this.width - 2, pos, 4);
        placeBit(0, this.width - 1, pos, 5);
        placeBit(1, this.width - 1, pos, 6);
        placeBit(2, this.width - 1, pos, 7);
        placeBit(3, this.width - 1, pos, 8);
    }

    private void placeCorner4(int pos) {
        placeBit(this.height - 1, 0, pos, 1);
        placeBit(this.height - 1, this.width - 1, pos, 2);
        placeBit(0, this.width - 3, pos, 3);
        placeBit(0, this.width - 2, pos, 4);
        placeBit(0, this.width - 1, pos, 5);
        placeBit(1, this.width - 3, pos, 6);
        placeBit(1, this.width - 2, pos, 7);
        placeBit(1, this.width - 1, pos, 8);
    }
}
