// Stand-in for the AppLog analytics SDK (not served here): keeps the config and logs each event.
package b0;

public class AppLogConfig {
    public final String appId;
    public final String channel;
    public int logLevel;
    public boolean encryptEnabled, debugEnabled, autoTrackEnabled, crashReportEnabled,
            personalizedEnabled, adEnabled;

    public AppLogConfig(String appId, String channel) {
        this.appId = appId;
        this.channel = channel;
    }

    public void setLogLevel(int logLevel) {
        this.logLevel = logLevel;
    }

    public void setEncryptEnabled(boolean enabled) {
        encryptEnabled = enabled;
    }

    public void setDebugEnabled(boolean enabled) {
        debugEnabled = enabled;
    }

    public void setAutoTrackEnabled(boolean enabled) {
        autoTrackEnabled = enabled;
    }

    public void setCrashReportEnabled(boolean enabled) {
        crashReportEnabled = enabled;
    }

    public void setPersonalizedEnabled(boolean enabled) {
        personalizedEnabled = enabled;
    }

    public void setAdEnabled(boolean enabled) {
        adEnabled = enabled;
    }
}
