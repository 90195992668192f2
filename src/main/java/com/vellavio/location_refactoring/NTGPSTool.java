/*
 * Moves a point from the Bessel-based Japanese datum to WGS84. Seconds of arc become radians, then
 * 3D Cartesian coordinates on the Bessel ellipsoid; these are shifted by fixed offsets and turned
 * back into a latitude or a longitude on the WGS84 ellipsoid. Both public int methods take
 * milliseconds of arc, divide them by 1000 to get seconds, and scale the result back up by 1000.
 * Sine, cosine, square root and arctangent come from the class's own continued-fraction and Newton
 * code rather than java.lang.Math, so the static tuning fields below affect every result.
 */
package com.vellavio.location_refactoring;

/**
 * 旧日本測地系（ベッセル楕円体）の座標を世界測地系（WGS84）へ変換する
 */
public class NTGPSTool {
    /**
     * Deepest odd term of the tangent continued fraction in sinSeries: the loop runs for i = 19,
     * 17, ..., 3, which is nine steps. The field is not final, so a change alters every later
     * call.
     */
    private static int cfTermsK = 19;
    /**
     * Number of terms used by arctanSeries, evaluated from the 24th term back to the first.
     */
    private static int seriesTerms = 24;

    private static double PI = 3.141592653589793;
    private static double offsetPerZone = 0.000004454455103380769;

    // 秒単位の経度・緯度から、WGS84の緯度（秒）を求める
    private static double convertLongitude(double dIn1, double dIn2){
        //ラジアンに変換
        double dLatRadian = dIn2 * PI / 648000.0;
        double dLonRadian = dIn1 * PI / 648000.0;
        //ベッセル楕円体の卯酉線曲率半径
        double dN = 6.377397155E06 / squareRoot(1.0 - 0.006674372174974933 * sine(dLatRadian) * sine(dLatRadian));
        double dNh = dN + 0.0; // 楕円体高は0
        //三次元直交座標に変換し、WGS84へ平行移動する
        double dX = cosine(dLatRadian) * dNh * cosine(dLonRadian) - 146.43;
        double dY = dNh * cosine(dLatRadian) * sine(dLonRadian) + 507.89;
        double dZ = (dN * 0.9933256278250251 + 0.0) * sine(dLatRadian) + 681.46;
        //WGS84楕円体上の緯度を求める
        double dP = squareRoot(dX * dX + dY * dY);
        double dT = arctanSeries(6.378137E06 * dZ / (6.35675231424518E06 * dP));
        double dLat = atan2Safe(dZ + 42841.311513312336 * sine(dT) * sine(dT) * sine(dT),
                dP - 42697.67270717874 * cosine(dT) * cosine(dT) * cosine(dT));
        // 経度側の計算（結果は使わない）
        atan2Safe(dY, dX);
        return dLat * 5.280379E07 / 256.0;
    }

    public static int convertToLongitudeInt(int x, int y) {
        // x is passed as the longitude and y as the latitude, each in seconds after the division
        // by 1000; the value returned is the latitude computed by convertLongitude, times 1000,
        // truncated toward zero.
        double resut_x = convertLongitude((double) x / 1000.0, (double) y / 1000.0);
        return (int) (resut_x * 1000);
    }

    // 秒単位の経度・緯度から、WGS84の経度（秒）を求める
    private static double convertLongitudeAlt(double dIn1, double dIn2){
        //ラジアンに変換
        double dLatRadian = dIn2 * PI / 648000.0;
        double dLonRadian = dIn1 * PI / 648000.0;
        //ベッセル楕円体の卯酉線曲率半径
        double dN = 6.377397155E06 / squareRoot(1.0 - 0.006674372174974933 * sine(dLatRadian) * sine(dLatRadian));
        double dNh = dN + 0.0; // 楕円体高は0
        //三次元直交座標に変換し、WGS84へ平行移動する
        double dX = cosine(dLatRadian) * dNh * cosine(dLonRadian) - 146.43;
        double dY = dNh * cosine(dLatRadian) * sine(dLonRadian) + 507.89;
        double dZ = (dN * 0.9933256278250251 + 0.0) * sine(dLatRadian) + 681.46;
        double dP = squareRoot(dX * dX + dY * dY);
        double dT = arctanSeries(6.378137E06 * dZ / (6.35675231424518E06 * dP));
        // 緯度側の計算（結果は使わない）
        atan2Safe(dZ + 42841.311513312336 * sine(dT) * sine(dT) * sine(dT),
                dP - 42697.67270717874 * cosine(dT) * cosine(dT) * cosine(dT));
        //WGS84楕円体上の経度を求める
        double dLoJapanRadian = atan2Safe(dY, dX);
        return dLoJapanRadian * 5.280379E07 / 256.0;
    }

    public static int convertToLongitudeIntAlt(int x, int y) {
        // Uses the same input scaling as convertToLongitudeInt, but returns the WGS84 longitude.
        double resut_x = convertLongitudeAlt((double)x/ 1000.0, (double)y/ 1000.0);
        return (int)(resut_x * 1000);
    }

    // 連分数展開で逆正接を計算する
    private static double arctanSeries(double x1)
    {
        // For |x| > 1 the identity atan(x) = ±π/2 − atan(1/x) is applied, so the continued
        // fraction only ever sees arguments in [−1, 1].
        int iSign;
        if(        x1 > 1){
            iSign = 1;
            x1 = 1 / x1;
        } else if(x1 < -1){
            iSign = -1;
            x1 = 1 / x1;
        } else{
            iSign = 0;
        }
        double dVryCPLX = 0;
        // Evaluates the fraction bottom-up from the deepest term, so no intermediate storage is
        // needed; x = 0 yields 0.
        for(int i = seriesTerms; i >= 1; i--){
            dVryCPLX = (double)(i * i) * x1 * x1 / (2.0 * i + 1 + dVryCPLX);
        }
        if(iSign > 0){
            return (PI / 2.0) - (x1 / (1 + dVryCPLX));
        } else if(iSign < 0){
            return (-PI / 2.0) - (x1 / (1 + dVryCPLX));
        } else{
            return x1 / (1 + dVryCPLX);
        }
    }

    private static double atan2Safe(double dRrray0, double dRrray1){
        // dRrray0 is y and dRrray1 is x. When both are zero the method returns Double.MAX_VALUE
        // instead of an angle. The zero-axis cases return fixed angles before any division, so y/x
        // never divides by zero.
        if(        dRrray1 == 0 && dRrray0 == 0){
                return Double.MAX_VALUE; // error
        } else if(dRrray1 == 0 && dRrray0 < 0){
                return (-PI / 2); // -90 degree
        } else if(dRrray1 == 0){
            return  PI / 2; // 90 degree
        } else if(dRrray1 <  0 && dRrray0 == 0){
                return PI; // 180 degree
        } else if(                dRrray0 == 0){
                return 0; // 0 degree
        } else{
            double dRvtant = (dRrray0 / dRrray1); // y/x
            double dRvArctanSeries = arctanSeries(dRvtant);
            // Moves the principal arctangent into the left half-plane: y = 1 and x = −1 give
            // atan(−1) + π = 3π/4, so results lie in (−π, π].
            if(dRrray0 < 0 && dRrray1 < 0){
                return dRvArctanSeries - PI;
            } else if(dRrray0 > 0 && dRrray1 < 0){
                return dRvArctanSeries + PI;
            } else{
                return dRvArctanSeries;
            }
        }
    }

    private static double cosine(double dRvaA){
        // Uses cos(a) = sin(π/2 − |a|); taking the absolute value changes nothing because cosine
        // is even.
        return sine((PI / 2.0) - absolute(dRvaA));
    }

    private static double absolute(double dRvaA){
        if(dRvaA < 0){
            return -dRvaA; // マイナス
        }
        return dRvaA; // 0以上
    }

    private static double sine(double dRvaA){
        // Rounds a/(π/2) half away from zero to a quadrant index: a = 2.0 gives 1.27 + 0.5, which
        // truncates to 1.
        int      iKs = (int)((dRvaA / (PI / 2.0)) + (dRvaA >= 0 ? 0.5 : -0.5)); // 四捨五入して象限を求める
        double dRvaB = (dRvaA / 2.0);
        double dRvaC = 0;
        int    iRvaD;

        dRvaC = sinSeries(dRvaB, iKs);

        // tan(x/2) から sin(x) を求める
        dRvaC = (2.0 * dRvaC) / ((dRvaC * dRvaC) + 1.0);
        // iKsが奇数の場合は符号を反転する
        iRvaD = iKs % 2;
        // Java's % keeps the sign of the dividend, so negative odd quadrants give −1; testing != 0
        // flips the sign for both positive and negative odd quadrants.
        if(iRvaD != 0){
            dRvaC = -1.0 * dRvaC;
        }
        return dRvaC; // 戻り値
    }

    private static double squareRoot(double dRrXi0){
        // Zero and negative input return 0.0 without iterating.
        if(dRrXi0 > 0){
            double Xi1 = 1.0;
            // A Newton step that starts at or above the root shrinks the estimate each time.
            // Starting at 1 for inputs below 1, and at the input otherwise, keeps the loop
            // decreasing, and it stops once an estimate no longer drops. For 4 the estimates are
            // 4, 2.5, 2.05, 2.0006 and then about 2.0, where it stops.
            if(dRrXi0 > 1){
                Xi1 = dRrXi0; // 初期値
            }
            double Xi2 = 0;
            double Xi3 = 0;
            while(true){
                Xi2 = ((dRrXi0 / Xi1) + Xi1) / 2.0; // x[i+1] 公式
                Xi3 = Xi2; // コピー
                if(Xi3 < Xi1){
                    Xi1 = Xi2; // x[i] に x[i+1]を代入
                    continue;
                } else{
                    break;
                }
            }
            return Xi1; // 戻り値
        } else{
            return 0.0;
        }
    }

    private static double sinSeries(double Q0By2, int Ks){
        // 連分数展開で正接を計算する
        double dCPLX = 0.0;
        // Reduces the half angle by Ks multiples of a fixed step, given as a large constant plus
        // the small correction offsetPerZone, before the continued fraction runs; sine then turns
        // the resulting tangent into a sine.
        double dTmp1 = Q0By2 - 1.57080078125 * (double)Ks + (double)Ks * offsetPerZone;
        double dTmp2 = dTmp1 * dTmp1;
        int    i = cfTermsK ;
        while(i >= 3){
            dCPLX = dTmp2 / ((double)i - dCPLX);
            i -= 2;
        }
        // Closes the fraction as x / (1 − tail), the tangent's continued-fraction form with odd
        // denominators only.
        dCPLX = dTmp1 / (1.0 - dCPLX);
        return dCPLX; // 戻り値
    }

}
