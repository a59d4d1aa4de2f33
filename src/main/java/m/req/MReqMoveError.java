/*
 * Exception for refused or failed row moves in MReqModel, built from a message, a cause or both.
 */
package m.req;

import m.exceptions.MException;

public class MReqMoveError extends MException {

    public MReqMoveError() {
        super();
    }

    public MReqMoveError(String s) {
        super(s);
    }

    public MReqMoveError(Throwable throwable) {
        super(throwable);
    }

    public MReqMoveError(String s, Throwable throwable) {
        super(s, throwable);
    }

}
