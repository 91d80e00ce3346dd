// Stand-in for the InMobi SDK's Image model (com.inmobi.media.ads.network.inmobiJson.model), which no registry here serves.
package com.inmobi.media.ads.network.inmobiJson.model;

public class Image {
}
