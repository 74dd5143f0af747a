/* Stand-in for the myTarget SDK (com.my.target, 5.x API), not on Maven Central: only the members the ad SDK calls; see local.adnetworks.StandIn. A slot id above 0 fills. */
package com.my.target.common;

public class CustomParams {
    public static final class Gender {
        public static final int MALE = 1;
        public static final int FEMALE = 2;
    }

    private int age;
    private int gender;

    public void setAge(int age) {
        this.age = age;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }
}
