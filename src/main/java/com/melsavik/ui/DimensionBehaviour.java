package com.melsavik.ui;

// Constants indicating how a view's dimension is sized:
// - FIXED: Use a fixed size
// - WRAP_CONTENT: Size to fit content
// - MATCH_PARENT: Fill parent dimension
// - MATCH_CONSTRAINT: Use constraints for sizing
public enum DimensionBehaviour {
    FIXED,
    WRAP_CONTENT,
    MATCH_CONSTRAINT,
    MATCH_PARENT
}
