package com.melsavik.ui;

import java.util.Iterator;
import java.util.Objects;
import java.util.regex.Matcher;

/**
 * Presents the groups of a regex Matcher as a list. Index 0 is the whole match and indexes 1 to
 * groupCount are the capture groups, so the size is groupCount + 1 and the list is never empty.
 * Elements are built on demand by group.
 */
public final class MatchGroups extends AbstractMatchList {

    public final AttendanceSummaryBinding matcherState;

    public MatchGroups(AttendanceSummaryBinding matcherState) {
        this.matcherState = matcherState;
    }

    @Override
    public boolean contains(Object element) {
        // A value that is not a MatchGroup is never contained; null still goes to the parent
        // check.
        return element != null && !(element instanceof MatchGroup) ? false : super.contains((MatchGroup) element);
    }

    @Override
    public final int getSize() {
        return ((Matcher) matcherState.matcher).groupCount() + 1;
    }

    @Override
    public boolean isEmpty() {
        return false;
    }

    @Override
    public Iterator iterator() {
        IntRangeValue indices = new IntRangeValue(0, this.size() - 1, 1);
        SwitchableIterable indexIterable = new SwitchableIterable(indices, (byte) 0);
        MatchGroupMapper mapper = new MatchGroupMapper(this, (byte) 4);
        MappedIterable groups = new MappedIterable(indexIterable, mapper, (byte) 2);
        return new MappingIterator(groups);
    }

    public final MatchGroup group(int index) {
        Matcher matcher = (Matcher) this.matcherState.matcher;
        IntRangeValue range = AppState.range(matcher.start(index), matcher.end(index));
        // Matcher.start gives -1 for a group that did not take part in the match, so such a group
        // comes back as null instead of a MatchGroup.
        if (range.start < 0) {
            return null;
        }
        return new MatchGroup(Objects.requireNonNull(matcher.group(index)), range);
    }
}
