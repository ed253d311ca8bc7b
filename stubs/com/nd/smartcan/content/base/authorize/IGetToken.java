// Stand-in for the maker's content-service SDK: a source of tokens for uploads and downloads.
package com.nd.smartcan.content.base.authorize;

public interface IGetToken {
    /** The kind of access a token grants. */
    enum TokenType {
        UPLOAD,
        DOWNLOAD
    }

    TokenInfo getToken(TokenType type, String path, String dentryId, String params) throws Exception;
}
