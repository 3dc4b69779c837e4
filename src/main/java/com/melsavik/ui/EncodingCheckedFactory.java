/*
 * Builds AiJobAlertViews for a path, encoding and mapper, but only after checking the encoding
 * against a set fixed at construction; the stored config and holder go into every view it creates.
 */
package com.melsavik.ui;

import java.util.Set;

public final class EncodingCheckedFactory implements EncodingFactory {
    public final Set supported;
    public final ConfigValue2 config;
    public final DataTransportHolder holder;

    public EncodingCheckedFactory(Set supported, ConfigValue2 config, DataTransportHolder holder) {
        this.supported = supported;
        this.config = config;
        this.holder = holder;
    }

    public final AiJobAlertViews create(String path, Encoding encoding, ValueMapper mapper) {
        Set formatSet = this.supported;
        // An unsupported encoding throws IllegalArgumentException whose message names the rejected
        // encoding and the whole supported set.
        if (!formatSet.contains(encoding)) {
            Object[] parts = new Object[]{encoding, formatSet};
            String fmt = "%s is not supported byt this factory. Supported encodings are: %s.";
            throw new IllegalArgumentException(String.format(fmt, parts) );
        } else {
            return new AiJobAlertViews(
                    this.config,
                    path,
                    encoding,
                    mapper,
                    this.holder,
                    (byte) 22
            );
        }
    }
}
