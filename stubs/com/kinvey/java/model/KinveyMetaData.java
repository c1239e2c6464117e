// Stand-in for the Kinvey SDK entity metadata (com.kinvey.java.model.KinveyMetaData): the "_kmd"
// object the local cloud stamps on every saved entity, with the last-modified time "lmt" and the
// creation time "ect" as ISO-8601 UTC strings (yyyy-MM-dd'T'HH:mm:ss.SSS'Z').
package com.kinvey.java.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.util.Key;

public class KinveyMetaData extends GenericJson {

    @Key("lmt")
    private String lastModifiedTime;

    @Key("ect")
    private String entityCreationTime;

    public String getLastModifiedTime() {
        return lastModifiedTime;
    }
}
