package com.sysazo.components.map3.type;

/**
 * 地図表示域の内側余白(px). 各辺の持ち方は{@link NTMargin}と同じです.
 */
public class NTPadding extends NTMargin {
}
