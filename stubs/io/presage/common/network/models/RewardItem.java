/* Stand-in for the Ogury (Presage) SDK (io.presage, 3.x API), not on Maven Central: only the members the ad SDK calls; see local.adnetworks.StandIn. Fills once started with an api key. */
package io.presage.common.network.models;

/** The reward of a watched opt-in video. */
public class RewardItem {
}
