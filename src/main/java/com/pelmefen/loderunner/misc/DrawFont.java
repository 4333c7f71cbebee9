package com.pelmefen.loderunner.misc;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import java.util.ArrayList;
import java.util.List;

/**
 * Bitmap font. The image holds the printable ASCII set from the space on, 16 cells a row; a style
 * selects the next block of rows, if the image has one. Characters advance by the cell width plus
 * the spacing.
 */
public class DrawFont {

    private static final int FIRST_CHAR = 32;
    private static final int CHARS_PER_ROW = 16;
    private static final int ROWS_PER_STYLE = 6;
    private static final int LINE_SPACING = 2;

    private final Bitmap font;
    private final int cellWidth;
    private final int cellHeight;
    private final int spacing;

    public DrawFont(Bitmap font, int cellWidth, int cellHeight, int spacing) {
        this.font = font;
        this.cellWidth = cellWidth;
        this.cellHeight = cellHeight;
        this.spacing = spacing;
    }

    /**
     * x is the left edge (align 0) or the centre (align 1) of each line. A width above 0 wraps
     * the text into lines no wider than it, and a line break always starts a new line.
     */
    public void textOut(Canvas canvas, int x, int y, String text, int style, int width, int align) {
        int lineY = y;
        for (String line : splitLines(text, width)) {
            int charX = align == 1 ? x - getTextWidth(line) / 2 : x;
            for (int i = 0; i < line.length(); i++) {
                int index = line.charAt(i) - FIRST_CHAR;
                if (index > 0 && index < ROWS_PER_STYLE * CHARS_PER_ROW) {
                    int srcX = (index % CHARS_PER_ROW) * cellWidth;
                    int srcY = (style * ROWS_PER_STYLE + index / CHARS_PER_ROW) * cellHeight;
                    canvas.drawBitmap(font,
                            new Rect(srcX, srcY, srcX + cellWidth, srcY + cellHeight),
                            new Rect(charX, lineY, charX + cellWidth, lineY + cellHeight), null);
                }
                charX += cellWidth + spacing;
            }
            lineY += cellHeight + LINE_SPACING;
        }
    }

    // the width of the widest line
    public int getTextWidth(String text) {
        int width = 0;
        for (String line : text.split("\n")) {
            width = Math.max(width, line.length() * (cellWidth + spacing) - spacing);
        }
        return width;
    }

    private List<String> splitLines(String text, int width) {
        List<String> lines = new ArrayList<>();
        for (String paragraph : text.split("\n")) {
            String line = "";
            for (String word : paragraph.split(" ")) {
                String longer = line.isEmpty() ? word : line + " " + word;
                if (width > 0 && !line.isEmpty() && getTextWidth(longer) > width) {
                    lines.add(line);
                    line = word;
                } else {
                    line = longer;
                }
            }
            lines.add(line);
        }
        return lines;
    }
}
