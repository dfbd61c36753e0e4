/*
 * Groups two lists of rows, one of ChargesListData and one of MarginListData, each with its own
 * getter and setter. Every row class stores its values as strings except for a single
 * IsValueInPercent boolean, so numbers such as Rate, PriceFrom and PriceTo reach callers as
 * unparsed text. The row classes are inner classes, so each row instance is tied to an enclosing
 * MyMarginData. Nothing here filters, sorts or validates the rows.
 */
package com.norvivel.paisacops.chillarpay.model;

import java.util.List;

public class MyMarginData {
    /**
     * Stays null until setChargesList is called. The setter stores the given list reference
     * itself, so later changes to that list show through getChargesList.
     */
    List<ChargesListData> ChargesList;

    public List<ChargesListData> getChargesList() {
        return ChargesList;
    }

    public void setChargesList(List<ChargesListData> chargesList) {
        ChargesList = chargesList;
    }

    /**
     * Declared after the ChargesList accessors but works the same way: it is null until set, and
     * the list passed in is kept by reference.
     */
    List<MarginListData> MarginList;

    public List<MarginListData> getMarginList() {
        return MarginList;
    }

    public void setMarginList(List<MarginListData> marginList) {
        MarginList = marginList;
    }

    /**
     * A non-static inner class, so creating one with new needs an enclosing instance, as in
     * outer.new ChargesListData(). Each row also holds a reference to that outer object.
     */
    public class ChargesListData {
        /**
         * Every field here, including ids and amounts, is a String, so callers must parse these
         * values before doing arithmetic. Comparing PriceFrom or PriceTo as strings orders them by
         * character, which puts "100" before "20".
         */
        String Name,MarginId, OperatorId, Code, OperatorType, PatternId,
                Rate, PriceFrom, PriceTo, RangeId, RoleId, LevelId;
        /**
         * Defaults to false when unset. isValueInPercent and setValueInPercent drop the "Is"
         * prefix from the field name.
         */
        boolean IsValueInPercent;

        public boolean isValueInPercent() {
            return IsValueInPercent;
        }

        public void setValueInPercent(boolean valueInPercent) {
            IsValueInPercent = valueInPercent;
        }

        public String getName() {
            return Name;
        }

        public void setName(String name) {
            Name = name;
        }

        public String getOperatorId() {
            return OperatorId;
        }

        public void setOperatorId(String operatorId) {
            OperatorId = operatorId;
        }

        public String getCode() {
            return Code;
        }

        public void setCode(String code) {
            Code = code;
        }

        public String getOperatorType() {
            return OperatorType;
        }

        public void setOperatorType(String operatorType) {
            OperatorType = operatorType;
        }

        public String getPatternId() {
            return PatternId;
        }

        public void setPatternId(String patternId) {
            PatternId = patternId;
        }

        public String getMarginId() {
            return MarginId;
        }

        public void setMarginId(String marginId) {
            MarginId = marginId;
        }

        public String getRate() {
            return Rate;
        }

        public void setRate(String rate) {
            Rate = rate;
        }

        public String getPriceFrom() {
            return PriceFrom;
        }

        public void setPriceFrom(String priceFrom) {
            PriceFrom = priceFrom;
        }

        public String getPriceTo() {
            return PriceTo;
        }

        public void setPriceTo(String priceTo) {
            PriceTo = priceTo;
        }

        public String getRangeId() {
            return RangeId;
        }

        public void setRangeId(String rangeId) {
            RangeId = rangeId;
        }

        public String getRoleId() {
            return RoleId;
        }

        public void setRoleId(String roleId) {
            RoleId = roleId;
        }

        public String getLevelId() {
            return LevelId;
        }

        public void setLevelId(String levelId) {
            LevelId = levelId;
        }
    }

    /**
     * Also a non-static inner class, so it likewise needs an enclosing MyMarginData instance to be
     * created.
     */
    public class MarginListData {
        /**
         * Active and UserOpActive are strings here rather than booleans, so callers must compare
         * their text to decide the state. Rate, Value, PriceFrom and PriceTo are likewise
         * unparsed.
         */
        String Name,Code,ImageUrl, OperatorType, MarginId, Type,
                PriceFrom, PriceTo, Value, Active, RoleId, LevelId,UserOpActive,Id,PatternId,Rate;
        /**
         * Separate from the ChargesListData field of the same name; it too is false until set.
         */
        boolean IsValueInPercent;

        public boolean isValueInPercent() {
            return IsValueInPercent;
        }

        public void setValueInPercent(boolean valueInPercent) {
            IsValueInPercent = valueInPercent;
        }

        public String getRate() {
            return Rate;
        }

        public void setRate(String rate) {
            Rate = rate;
        }

        public String getPatternId() {
            return PatternId;
        }

        public void setPatternId(String patternId) {
            PatternId = patternId;
        }

        public String getName() {
            return Name;
        }

        public void setName(String name) {
            Name = name;
        }

        public String getCode() {
            return Code;
        }

        public void setCode(String code) {
            Code = code;
        }

        public String getImageUrl() {
            return ImageUrl;
        }

        public void setImageUrl(String imageUrl) {
            ImageUrl = imageUrl;
        }

        public String getOperatorType() {
            return OperatorType;
        }

        public void setOperatorType(String operatorType) {
            OperatorType = operatorType;
        }

        public String getMarginId() {
            return MarginId;
        }

        public void setMarginId(String marginId) {
            MarginId = marginId;
        }

        public String getType() {
            return Type;
        }

        public void setType(String type) {
            Type = type;
        }

        public String getPriceFrom() {
            return PriceFrom;
        }

        public void setPriceFrom(String priceFrom) {
            PriceFrom = priceFrom;
        }

        public String getPriceTo() {
            return PriceTo;
        }

        public void setPriceTo(String priceTo) {
            PriceTo = priceTo;
        }

        public String getValue() {
            return Value;
        }

        public void setValue(String value) {
            Value = value;
        }

        public String getActive() {
            return Active;
        }

        public void setActive(String active) {
            Active = active;
        }

        public String getRoleId() {
            return RoleId;
        }

        public void setRoleId(String roleId) {
            RoleId = roleId;
        }

        public String getLevelId() {
            return LevelId;
        }

        public void setLevelId(String levelId) {
            LevelId = levelId;
        }

        public String getUserOpActive() {
            return UserOpActive;
        }

        public void setUserOpActive(String userOpActive) {
            UserOpActive = userOpActive;
        }

        public String getId() {
            return Id;
        }

        public void setId(String id) {
            Id = id;
        }
    }
}
