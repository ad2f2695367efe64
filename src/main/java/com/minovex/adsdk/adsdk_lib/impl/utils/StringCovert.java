/*
 * Lenient number and price helpers. parseFloat maps null or unparseable text to 0, and parseInt
 * truncates that float toward zero. The price methods work in whole cents or two-decimal display
 * strings. Display text drops a trailing ".00" and, when bShowMoney is set, gets a ¥ prefix, with
 * "0" for an empty amount.
 */
package com.minovex.adsdk.adsdk_lib.impl.utils;

public class StringCovert {

    public static int parseInt(String str)
    {
        return (int)parseFloat(str);
    }

    public static float parseFloat(String str)
    {
        if(str == null)
            return 0;
        try
        {
            return Float.parseFloat(str);
        }
        catch (Exception ex)
        {
            return 0;
        }
    }

    public static int parsePriceCent(String price)
    {
        if(price == null || price.equals(""))
            return 0;
        return parsePriceCent(parseFloat(price));
    }

    /**
     * The cast drops any fraction of a cent: 1.239 becomes 123.9, stored as 123.
     */
    public static int parsePriceCent(float price) {
        return (int) (price * 100);
    }

    public static String Multiply(String price, int count)
    {
        float fCount = parseFloat(price) * count;
        return covertPrice2Display(fCount,false);
    }

    public static String covertPrice2Display(float price,boolean bShowMoney)
    {
        // Formatted to two decimals before the ".00" check: 3 gives "3" and 12.5 gives "12.50".
        String strPrice = String.format("%.2f",price);

        return covertPrice2Display(strPrice,bShowMoney);
    }

    public static String covertPrice2Display(String strPrice,boolean bShowMoney)
    {
        if (strPrice == null || strPrice.length() == 0)
            strPrice = "";
        if (strPrice.endsWith(".00"))
            strPrice = strPrice.substring(0, strPrice.length() - 3);

        if(bShowMoney)
            return "\u00a5" + (strPrice.length() == 0 ? "0" : strPrice);
        else
            return strPrice;
    }

    /**
     * Keeps the first nMaxLen characters and appends "...": truncate("abcdef", 3) gives "abc...",
     * which is longer than nMaxLen.
     */
    public static String truncate(String msg, int nMaxLen)
    {
        if(msg.length() > nMaxLen )
            return msg.substring(0,nMaxLen) + "...";
        return msg;
    }
}
