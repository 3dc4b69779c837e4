/*
 * Builds the shared "Phenotype.API" key once, at class load, from a client builder and a sign-in
 * client factory created with mode 6.
 */
package com.melsavik.ui;

public abstract class PhenotypeApiHolder {
    public static final ApiKey phenotypeApi;

    static {
        PhenotypeClientBuilder clientBuilder = new PhenotypeClientBuilder();
        SignInClientFactory factory = new SignInClientFactory((byte) 6);
        phenotypeApi = new ApiKey("Phenotype.API", factory, clientBuilder);
    }
}
