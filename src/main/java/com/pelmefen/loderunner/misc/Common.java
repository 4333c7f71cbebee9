package com.pelmefen.loderunner.misc;

import java.io.IOException;
import java.io.InputStream;

public class Common {

    public static double distance(int x1, int y1, int x2, int y2) {
        return Math.sqrt((double) (x2 - x1) * (x2 - x1) + (double) (y2 - y1) * (y2 - y1));
    }

    /**
     * The rectangle holds its left and top edges, not its right and bottom ones.
     */
    public static boolean checkPointCollision(int x, int y, int left, int top, int width, int height) {
        return x >= left && x < left + width && y >= top && y < top + height;
    }

    public static int findArrayValue(int[] array, int value) {
        for (int i = 0; i < array.length; i++) {
            if (array[i] == value) {
                return i;
            }
        }
        return -1;
    }

    /**
     * The next line of the stream, without its line break; null at the end of the stream.
     */
    public static String readString(InputStream stream, boolean trim) throws IOException {
        StringBuilder line = new StringBuilder();
        int c = stream.read();
        if (c == -1) {
            return null;
        }
        while (c != -1 && c != '\n') {
            line.append((char) c);
            c = stream.read();
        }
        return trim ? line.toString().trim() : line.toString();
    }

    /**
     * One map row, its tile values separated by commas: "9,0,13" gives {9, 0, 13}.
     */
    public static int[] strToIntArr(String row) {
        String[] values = row.split(",");
        int[] result = new int[values.length];
        for (int i = 0; i < values.length; i++) {
            result[i] = Integer.parseInt(values[i].trim());
        }
        return result;
    }
}
