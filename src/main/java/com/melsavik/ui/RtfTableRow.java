package com.melsavik.ui;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A table row of the RTF report, made by TableBuilder.rowFromList (kind 1: an ArrayList of
 * RowCells) or TableBuilder.rowOfCells (kind 0: a RowCell array). Cells are laid out left to right
 * by their widths. The flags map to the row properties: repeatRow = header row repeated on each
 * page (\\trhdr), keepTogether = not split across pages (\\trkeep), autofit = \\trautofit1,
 * autoresize = automatic preferred table width (\\trftsWidth1).
 */
public class RtfTableRow extends TableBuilder {
    public final List<RowCell> cells;
    public RtfUnit unit = RtfUnit.CM;
    /** Minimum row height in twips, 0 = as the content needs. */
    public int heightTwips;
    public boolean autoresize;
    public boolean repeatRow;
    public boolean autofit;
    public boolean keepTogether;

    public RtfTableRow(Object cells, byte kind) {
        List<RowCell> list = new ArrayList<>();
        if (kind == 1) {
            for (Object cell : (List) cells) {
                list.add((RowCell) cell);
            }
        } else {
            list.addAll(Arrays.asList((RowCell[]) cells));
        }
        this.cells = list;
    }

    public void setUnit(RtfUnit unit) {
        this.unit = unit;
    }

    public void setSpacing(double height, RtfUnit unit) {
        this.heightTwips = unit.toTwips(height);
    }

    @Override
    public void writeTo(Appendable out) throws IOException {
        out.append("{\\trowd\\trgaph70");
        if (heightTwips > 0) {
            out.append("\\trrh").append(Integer.toString(heightTwips));
        }
        if (repeatRow) {
            out.append("\\trhdr");
        }
        if (keepTogether) {
            out.append("\\trkeep");
        }
        if (autofit) {
            out.append("\\trautofit1");
        }
        if (autoresize) {
            out.append("\\trftsWidth1");
        }
        out.append('\n');
        int right = 0;
        for (RowCell cell : cells) {
            cell.writeDefinition(out);
            right += cell.widthTwips();
            out.append("\\cellx").append(Integer.toString(right)).append('\n');
        }
        for (RowCell cell : cells) {
            cell.writeContent(out);
        }
        out.append("\\row}\n");
    }
}
