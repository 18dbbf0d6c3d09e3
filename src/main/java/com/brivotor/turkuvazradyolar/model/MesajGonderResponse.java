/*
 * Gson model for a message-send reply: a meta object with message, description and status_code,
 * and a data object wrapping a comment that has a Status flag and a Response string.
 */
package com.brivotor.turkuvazradyolar.model;

import com.google.gson.annotations.SerializedName;

public class MesajGonderResponse {

    @SerializedName("meta")
    private MesajGonderMetaResponse meta;

    @SerializedName("data")
    private MesajGonderDataResponse data;

    public MesajGonderDataResponse getData() {
        return data;
    }

    public class MesajGonderMetaResponse{
        @SerializedName("message")
        private String message;
        @SerializedName("description")
        private String description;
        @SerializedName("status_code")
        private int status_code;
    }

    public class MesajGonderDataResponse{

        @SerializedName("comment")
        private MesajGonderCommentResponse comment;

        public MesajGonderCommentResponse getComment() {
            return comment;
        }

        /**
         * Only Response has a getter. It is reached as getData().getComment().getResponse(), where
         * data or comment is null when its key is missing from the JSON.
         */
        public class MesajGonderCommentResponse{

            @SerializedName("Status")
            private boolean Status;
            @SerializedName("Response")
            private String Response;

            public String getResponse() {
                return Response;
            }
        }
    }
}
