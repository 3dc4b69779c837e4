/*
 * Acts as a two-argument function that builds a new ChannelSegment from a Number id and a previous
 * segment, and takes the channel from that previous segment. CREATE_SEGMENT is a shared ready-made
 * instance.
 */
package com.melsavik.ui;

import java.util.Objects;

public final class CreateSegmentFunction2 extends FunctionReferenceBase implements FoldOperation {
    public static final CreateSegmentFunction2 CREATE_SEGMENT = new CreateSegmentFunction2(2, SegmentConstants.class, "createSegment", "createSegment(JLkotlinx/coroutines/channels/ChannelSegment;)Lkotlinx/coroutines/channels/ChannelSegment;", 1);

    public CreateSegmentFunction2(int i, Class cls, String str, String str2, int i2) {
        super(i, cls, str, str2, i2);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Any Number is accepted and narrowed to long, so Integer 5 becomes 5L.
        long jLongValue = ((Number) obj).longValue();
        ChannelSegment channelSegment = (ChannelSegment) obj2;
        ChannelSegment segment = SegmentConstants.SENTINEL_SEGMENT;
        // Objects.requireNonNull throws NullPointerException when the previous segment's channel
        // is null, so no segment is built without a channel.
        return new ChannelSegment(jLongValue, channelSegment, Objects.requireNonNull(channelSegment.channel), 0);
    }
}
