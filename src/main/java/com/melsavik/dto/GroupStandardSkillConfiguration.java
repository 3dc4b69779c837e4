/*
 * Carries a value, a total weight and a flag that tells whether all numeric values were null. The
 * second constructor sets them together, or they can be set one by one afterwards. After
 * construction the flag can only be cleared, never set back to true.
 */
package com.melsavik.dto;

@SuppressWarnings({"FieldCanBeLocal"})
public class GroupStandardSkillConfiguration {

    private Boolean allNumericValuesAreNull;
    private Double totalWeight;
    private Double value;


    //region Constructors

    public GroupStandardSkillConfiguration() {
    }

    public GroupStandardSkillConfiguration(Double value, Double totalWeight, Boolean allNumericValuesAreNull) {
        this.value = value;
        this.totalWeight = totalWeight;
        this.allNumericValuesAreNull = allNumericValuesAreNull;
    }

    //endregion

    //region Getters & Setters

    public final Boolean getAllNumericValuesAreNull() {
        return allNumericValuesAreNull;
    }

    public final Double getTotalWeight() {
        return totalWeight;
    }

    public final Double getValue() {
        return value;
    }

    // The no-argument constructor leaves the flag null, so getAllNumericValuesAreNull returns null
    // until this method is called.
    public final void clearAllNumericValuesAreNull() {
        this.allNumericValuesAreNull = false;
    }

    public final void setTotalWeight(Double totalWeight) {
        this.totalWeight = totalWeight;
    }

    public final void setValue(Double value) {
        this.value = value;
    }

    //endregion
}
