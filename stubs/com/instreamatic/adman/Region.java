/* Stand-in for the Instreamatic Adman SDK (com.instreamatic.adman; vendor repository only): only the members the ad SDK calls; see local.adnetworks.StandIn. A site id above 0 gets a voice ad. */
package com.instreamatic.adman;

public enum Region { EUROPE, GLOBAL, INDIA }
