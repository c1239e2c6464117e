// Stand-in for Batch (com.batch.android): Config, the API key the app gives Batch.
package com.batch.android;

public class Config {
    final String apiKey;

    public Config(String apiKey) {
        this.apiKey = apiKey;
    }
}
