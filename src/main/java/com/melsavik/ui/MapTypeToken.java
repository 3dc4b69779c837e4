package com.melsavik.ui;

import java.util.Map;

class MapTypeToken extends TypeToken< Map<String , Object> > {
    // Empty subclass to capture generic type
    public MapTypeToken() {}
}
