package com.melsavik.ui;

import com.amazonaws.regions.Regions;

/**
 * The AWS settings of the file storage: the region of the Cognito identity pool that
 * Checks.getS3Client signs in with. The tree does not name the app's region, so this is the SDK's
 * own default; with the "s3-endpoint" setting the client talks to the local replacement instead.
 */
public final class AwsConfig {
    public static final Regions REGION = Regions.DEFAULT_REGION;

    private AwsConfig() {
    }
}
