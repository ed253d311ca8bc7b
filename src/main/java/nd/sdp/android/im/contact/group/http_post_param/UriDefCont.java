package nd.sdp.android.im.contact.group.http_post_param;

/** Body holding one user uri. */
public class UriDefCont {
    public String uri;

    public void setUri(String uri) {
        this.uri = uri;
    }
}
