/*
 * Holds the three strings resultStatus, result and memo copied from a result map; keys other than
 * these three are ignored.
 */
package zty.sdk.codec;

import android.text.TextUtils;

import java.util.Map;

public final class PayResult
{

    /**
     * A null map leaves all three fields null, and toString then prints them as "null".
     */
    public PayResult(Map<String, String> map)
    {
        if (map != null)
        {
            for (String s : map.keySet())
            {
                if (TextUtils.equals(s, "resultStatus"))
                    resultStatus = map.get(s);
                else
                if (TextUtils.equals(s, "result"))
                    result = map.get(s);
                else
                if (TextUtils.equals(s, "memo"))
                    memo = map.get(s);
            }

        }
    }

    public final String toString()
    {
        return (new StringBuilder("resultStatus={")).append(resultStatus).append("};memo={").append(memo).append("};result={").append(result).append("}").toString();
    }

    /**
     * memo is shown only through toString; it has no getter.
     */
    public final String getResultStatus()
    {
        return resultStatus;
    }

    public final String getResult()
    {
        return result;
    }

    private String resultStatus;
    private String result;
    private String memo;
}
