/*
 * Value class for one stored BMI entry: an optional database id plus time, two height parts,
 * weight, the BMI and two unit flags. The DAO binds its getters into bmi_table columns and
 * rebuilds entries from rows with the eight-argument constructor, so the constructor's parameter
 * order must match the order used there. equals and hashCode cover every field, including id.
 */
package com.example.fragmenttutorial.db;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.Objects;

public final class BMIEntity {
    private long time;

    private int heightMain;

    private int heightSec;

    private boolean heightImperial;

    private double weight;

    private boolean weightImperial;

    private double bmi;


    @Nullable
    private Long id;


    @Nullable
    public final Long getId() {
        return id;
    }

    public final long getTime() {
        return time;
    }

    public final void setTime(long time) {
        this.time = time;
    }

    public final int getHeightMain() {
        return heightMain;
    }

    public final void setHeightMain(int heightMain) {
        this.heightMain = heightMain;
    }

    public final int getHeightSec() {
        return heightSec;
    }

    public final void setHeightSec(int heightSec) {
        this.heightSec = heightSec;
    }

    public final boolean isHeightImperial() {
        return heightImperial;
    }

    public final void setHeightImperial(boolean heightImperial) {
        this.heightImperial = heightImperial;
    }

    public final double getWeight() {
        return weight;
    }

    public final void setWeight(double weight) {
        this.weight = weight;
    }

    public final boolean isWeightImperial() {
        return weightImperial;
    }

    public final void setWeightImperial(boolean weightImperial) {
        this.weightImperial = weightImperial;
    }

    public final double getBmi() {
        return bmi;
    }

    public final void setBmi(double bmi) {
        this.bmi = bmi;
    }

    public BMIEntity() {
        // The entry starts with a null id and zeros, so inserting it lets the database choose the
        // id.
        this(null, 0L, 0, 0, false, 0.0, false, 0.0);
    }

    public BMIEntity(@Nullable Long id, long time, int heightMain, int heightSec, boolean heightImperial, double weight, boolean weightImperial, double bmi) {
        this.id = id;
        this.time = time;
        this.heightMain = heightMain;
        this.heightSec = heightSec;
        this.heightImperial = heightImperial;
        this.weight = weight;
        this.weightImperial = weightImperial;
        this.bmi = bmi;
    }

    @NotNull
    @Override
    public String toString() {
        return "BMIEntity(id=" + this.id + ", time=" + this.time + ", heightMain=" + this.heightMain + ", heightSec=" + this.heightSec + ", heightImperial=" + this.heightImperial + ", weight=" + this.weight + ", weightImperial=" + this.weightImperial + ", bmi=" + this.bmi + ")";
    }

    @Override
    public int hashCode() {
        int result = this.id != null ? this.id.hashCode() : 0;
        // The 64-bit time is folded into 32 bits by XORing the high half into the low half before
        // the cast. For example, time 2^32 + 5 gives 1 ^ 5 = 4.
        result = result * 31 + (int) (this.time ^ (this.time >>> 32));
        result = result * 31 + this.heightMain;
        result = result * 31 + this.heightSec;
        result = result * 31 + (this.heightImperial ? 1 : 0);
        // The raw bit pattern is hashed, so values that are equal under Double.compare, such as
        // two NaNs, get the same hash.
        long weightBits = Double.doubleToLongBits(this.weight);
        result = result * 31 + (int) (weightBits ^ (weightBits >>> 32));
        result = result * 31 + (this.weightImperial ? 1 : 0);
        long bmiBits = Double.doubleToLongBits(this.bmi);
        result = result * 31 + (int) (bmiBits ^ (bmiBits >>> 32));
        return result;
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (this != other) {
            if (other instanceof BMIEntity) {
                BMIEntity entity = (BMIEntity) other;
                // Double.compare treats NaN as equal to itself and 0.0 as different from -0.0,
                // which keeps equals consistent with the bit-pattern hashing.
                if (Objects.equals(this.id, entity.id) && this.time == entity.time && this.heightMain == entity.heightMain && this.heightSec == entity.heightSec && this.heightImperial == entity.heightImperial && Double.compare(this.weight, entity.weight) == 0 && this.weightImperial == entity.weightImperial && Double.compare(this.bmi, entity.bmi) == 0) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }
}
