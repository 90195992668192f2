package com.sysazo.components.map3.type;

import java.math.BigDecimal;

/**
 * 距離を表すオブジェクトです.
 */
public class NTDistance {

    /**
     * 距離の単位を表す列挙型です.
     */
    public enum NTDistanceUnit {

        /** メートル */
        METER(1, "m"),
        /** キロメートル */
        KILOMETER(1000, "km");

        public final float meterRatio;
        public final String symbol;

        NTDistanceUnit(float ratio, String symbol) {
            this.meterRatio = ratio;
            this.symbol = symbol;
        }

    }

    private final BigDecimal value;

    private final NTDistanceUnit unit;

    /**
     * コンストラクタ.
     *
     * @param value A value to represent distance.
     * @param unit  Unit of the value.
     */
    public NTDistance(BigDecimal value, NTDistanceUnit unit) {
        this.value = value;
        this.unit = unit;
    }

    /**
     * 設定された単位オブジェクトを取得.
     *
     * @return Unit of the value.
     */
    public NTDistanceUnit getUnit() {
        return unit;
    }

    /**
     * 同等の値を単位メートルに換算して取得.
     *
     * @return Value the in unit of meter.
     */
    public double toMeters() {
        // Converted through double, so precision beyond a double is lost. For example, 1.5
        // KILOMETER gives 1.5 * 1000 = 1500.0.
        return value.doubleValue() * unit.meterRatio;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String toString() {
        // toPlainString avoids exponent notation, and no space is added. For example, 1E+3 in
        // METER prints "1000m".
        return value.toPlainString() + unit.symbol;
    }

}
