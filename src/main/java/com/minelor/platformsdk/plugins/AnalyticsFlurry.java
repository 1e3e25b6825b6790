/*
 * Forwards the SDK's analytics calls to the Flurry agent. onCreate runs the base setup, installs a
 * listener that logs each Flurry session ID, and then initialises Flurry with the "APIKey" entry
 * from getInfo(). onStart and onStop begin and end a Flurry session for the held activity. User
 * attributes are stored in the inherited fields and also pushed to Flurry. Debug and log-level
 * settings reach Flurry only once _initialized is true. Each event call logs its arguments and
 * then maps to logEvent or endTimedEvent; parameter maps are first turned into string maps by
 * AnalyticsUtils.
 */
package com.minelor.platformsdk.plugins;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.flurry.android.FlurryAgent;
import com.flurry.android.FlurryAgentListener;
import com.flurry.android.FlurryInstallReceiver;
import com.minelor.platformsdk.Analytics;
import com.minelor.platformsdk.AnalyticsUtils;

import java.util.HashMap;

/**
 * Analytics plugin that reports to Flurry.
 */
public class AnalyticsFlurry
    extends Analytics
{
    @Override
    public void onCreate(Activity activity)
    {
        super.onCreate(activity);

        ILog("onCreate() keys" + getInfo());

        // The listener is registered before FlurryAgent.init, so it is already in place when the
        // first session starts.
        FlurryAgent.setFlurryAgentListener(new FlurryAgentListener()
        {
            public void onSessionStarted()
            {
                ALog("Flurry session started, session id:"
                    + FlurryAgent.getSessionId());
            }
        });

        String apiKey = getInfo().optString("APIKey");

        FlurryAgent.init(activity, apiKey);
    }

    @Override
    public void onStart()
    {
        FlurryAgent.onStartSession(getActivity());
    }

    @Override
    public void onStop()
    {
        FlurryAgent.onEndSession(getActivity());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Every result intent goes to a fresh FlurryInstallReceiver, whatever the request and
        // result codes are.
        new FlurryInstallReceiver().onReceive(getActivity(), data);
    }

    @Override
    public void setUserID(String userID)
    {
        _userID = userID;

        FlurryAgent.setUserId(userID);
    }

    @Override
    public void setAge(int age)
    {
        _age = age;

        FlurryAgent.setAge(age);
    }

    @Override
    public void setGender(String gender)
    {
        // Only lower-case "m" and "f" are accepted. "M", null or any other value logs a warning,
        // leaves _gender as it was and sends nothing to Flurry.
        if ("m".equals(gender))
        {
            _gender = gender;

            // Flurry: 1 = male
            FlurryAgent.setGender((byte) 1);
        }
        else if ("f".equals(gender))
        {
            _gender = gender;

            // Flurry: 0 = female
            FlurryAgent.setGender((byte) 0);
        }
        else
        {
            WLog("setGender(" + gender + ") invalid gender value");
        }
    }

    @Override
    public void setDebugMode(boolean isDebugMode)
    {
        // Calling with the current value does nothing. Before _initialized is true, only the field
        // changes here.
        if (_debugMode != isDebugMode)
        {
            _debugMode = isDebugMode;

            if (_initialized)
            {
                FlurryAgent.setLogEnabled(isDebugMode);
            }
        }
    }

    @Override
    public void setLogLevel(int logLevel)
    {
        _logLevel = logLevel;

        if (_initialized)
        {
            // Maps 0 (quietest, ASSERT) up to 5 (VERBOSE); for example, 2 becomes Log.WARN. Any
            // other value is stored in _logLevel but nothing is sent to Flurry.
            if (0 == _logLevel)
            {
                FlurryAgent.setLogLevel(Log.ASSERT);
            }
            else if (1 == _logLevel)
            {
                FlurryAgent.setLogLevel(Log.ERROR);
            }
            else if (2 == _logLevel)
            {
                FlurryAgent.setLogLevel(Log.WARN);
            }
            else if (3 == _logLevel)
            {
                FlurryAgent.setLogLevel(Log.INFO);
            }
            else if (4 == _logLevel)
            {
                FlurryAgent.setLogLevel(Log.DEBUG);
            }
            else if (5 == _logLevel)
            {
                FlurryAgent.setLogLevel(Log.VERBOSE);
            }
        }
    }

    @Override
    public void trackError(String eventName, String message,
        Throwable exception)
    {
        ILog("trackError(" + eventName + "," + message + ","
            + exception + ")");

        FlurryAgent.onError(eventName, message, exception);
    }

    @Override
    public void trackEvent(String eventName)
    {
        ILog("trackEvent(" + eventName + ")");

        FlurryAgent.logEvent(eventName);
    }

    @Override
    public void trackEvent(String eventName, HashMap<String, Object> params)
    {
        DLog("trackEvent(" + eventName + "," + params + ")");

        FlurryAgent.logEvent(eventName,
            AnalyticsUtils.convertToStringMap(params));
    }

    @Override
    public void trackTimedEventBegin(String eventName)
    {
        ILog("trackTimedEventBegin(" + eventName + ")");

        // The true flag starts a timed event. That event stays open until trackTimedEventEnd is
        // called with the same event name.
        FlurryAgent.logEvent(eventName, true);
    }

    @Override
    public void trackTimedEventBegin(String eventName,
        HashMap<String, Object> params)
    {
        ILog("trackTimedEventBegin(" + eventName + "," + params + ")");

        FlurryAgent.logEvent(eventName,
            AnalyticsUtils.convertToStringMap(params), true);
    }

    @Override
    public void trackTimedEventEnd(String eventName)
    {
        ILog("trackTimedEventEnd(" + eventName + ")");

        // Flurry matches the end to its begin by name only, so the name must equal the one passed
        // to trackTimedEventBegin.
        FlurryAgent.endTimedEvent(eventName);
    }

    @Override
    public void trackTimedEventEnd(String eventName,
        HashMap<String, Object> params)
    {
        ILog("trackTimedEventEnd(" + eventName + "," + params + ")");

        FlurryAgent.endTimedEvent(eventName,
            AnalyticsUtils.convertToStringMap(params));
    }

    @Override
    public void trackPurchase(String productID, String productName,
        double unitPrice, int quantity, String transactionID)
    {
        ILog("trackPurchase(" + productID + "," + productName
            + "," + unitPrice + "," + quantity + ","
            + transactionID + ")");

        try
        {
            // Flurry takes string values only, so the numbers are formatted first; for example,
            // unitPrice 1.5 and quantity 3 become "1.5" and "3".
            HashMap<String, String> params = new HashMap<String, String>();
            
            params.put("productID", productID);
            params.put("productName", productName);
            params.put("unitPrice", Double.toString(unitPrice));
            params.put("quantity", Integer.toString(quantity));
            params.put("transactionID", transactionID);
            
            // The event is logged under the fixed name "purchase". Any exception while building or
            // sending it is logged through ELog and not rethrown.
            FlurryAgent.logEvent("purchase", params);
        }
        catch (Exception e)
        {
            ELog("trackPurchase failed", e);
        }
    }

    @Override
    public String getVersion()
    {
        // A fixed label returned as is; it is not read from the Flurry library.
        return "Flurry6.2.0";
    }
}
