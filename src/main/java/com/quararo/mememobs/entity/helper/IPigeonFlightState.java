/*
 * Exposes getter and setter pairs for a follow delay timer, a flight phase number, a
 * flying-to-owner flag, and the yaw, head yaw and body yaw rotations.
 */
package com.quararo.mememobs.entity.helper;

public interface IPigeonFlightState {
    int getFollowDelayTimer();

    void setFollowDelayTimer(int delayTimer);

    int getFlightPhase();

    void setFlightPhase(int flightPhase);

    boolean isFlyingToOwner();

    void setFlyingToOwner(boolean flyingToOwner);

    float getYRot();

    void setYRot(float yRot);

    float yHeadRot();

    void setYHeadRot(float yHeadRot);

    float yBodyRot();

    void setYBodyRot(float yBodyRot);
}
