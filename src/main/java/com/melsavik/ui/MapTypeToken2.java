package com.melsavik.ui;

import java.util.Map;

/**
 * Type token describing a {@code Map<String, Object>}.
 */
class MapTypeToken2 extends TypeToken<Map<String, Object>> {
}
