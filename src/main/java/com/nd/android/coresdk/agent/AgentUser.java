/*
 * Record of an agent user, stored in the AgentUser table through the ORM annotations and filled
 * from server JSON through Jackson. Five fields come from JSON: uri, agent, agentuser, cachename
 * and url. localUpdateTime and locale are ignored by Jackson and exist only locally; they are set
 * through package-private setters when a record is fetched, and AgentUserManager reads them to
 * decide whether a stored record needs refreshing.
 */
package com.nd.android.coresdk.agent;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.coresdk.common.orm.frame.annotation.Column;
import com.nd.android.coresdk.common.orm.frame.annotation.Id;
import com.nd.android.coresdk.common.orm.frame.annotation.NotNull;
import com.nd.android.coresdk.common.orm.frame.annotation.Table;
import com.nd.sdp.imapp.fix.Hack;

/**
 * The index on uri is created right after the table, since every lookup and delete in this package
 * filters on uri.
 */
@Table(name = "AgentUser", execAfterTableCreated = "CREATE INDEX index_agent_user ON AgentUser (uri)")
@JsonIgnoreProperties(ignoreUnknown = true)
public class AgentUser {
    public static final String TABLE_NAME = "AgentUser";

    /**
     * Primary key and the key used for the in-memory cache and the database queries.
     */
    @Id
    @NotNull
    @Column(column = "uri")
    @JsonProperty(value = "uri")
    private String uri;

    @Column(column = "agent")
    @JsonProperty(value = "agent")
    private String agent;

    @Column(column = "agentuser")
    @JsonProperty(value = "agentuser")
    private String agentuser;

    @Column(column = "cachename")
    @JsonProperty(value = "cachename")
    private String cachename;

    @Column(column = "url")
    @JsonProperty(value = "url")
    private String mUrl;

    /**
     * Millisecond time of the last server fetch; kept out of JSON so it reflects this device's
     * clock.
     */
    @Column(column = "localUpdateTime")
    @JsonIgnore
    private long mLocalUpdateTime;

    /**
     * Locale language at fetch time; a mismatch with the current locale makes initAgentUser
     * request the record again.
     */
    @Column(column = "locale")
    @JsonIgnore
    private String mLocale;

    public AgentUser() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

	public String getUri() {
		return uri;
	}

	public String getAgent() {
		return agent;
	}

	public String getAgentuser() {
		return agentuser;
	}

	public String getCachename() {
		return cachename;
	}

	public String getUrl() {
		return mUrl;
	}

    /**
     * Package-private, so only code in this package, such as the requester, stamps the fetch time.
     */
    void setLocalUpdateTime(long localUpdateTime) {
        this.mLocalUpdateTime = localUpdateTime;
    }

    public long getLocalUpdateTime() {
        return mLocalUpdateTime;
    }

    String getLocale() {
        return mLocale;
    }

    void setLocale(String locale) {
        this.mLocale = locale;
    }

	public void setUri(String pUri) {
		this.uri = pUri;
	}

	public void setAgent(String pAgent) {
		this.agent = pAgent;
	}

	public void setAgentuser(String pAgentuser) {
		this.agentuser = pAgentuser;
	}

	@Override
	public String toString() {
		// Leaves out the locale field.
		return "AgentUser:uri:" + uri + ",agent:" + agent + ",agentUser:"
				+ agentuser + ",cacheName:" + cachename + ",url:" + mUrl
                + ",localUpdateTime:" + mLocalUpdateTime;
	}
}
