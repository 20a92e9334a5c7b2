package az.mxl.network;

/**
 * Holds the listener types a request reports to; NetWork does the work.
 */
public abstract class NetWork4Base {

    /**
     * onPerData when start() is called, then exactly one of onSuccessData / onFailData, then
     * onFinishData. All run on the main thread.
     */
    public interface OnDataSourceListener<T> {

        void onPerData();

        void onFinishData();

        /**
         * NetWork always passes null as tag.
         */
        void onFailData(ErrorInfo err, Object tag);

        /**
         * response is null when the body was empty or did not parse; tag is null from NetWork.
         */
        void onSuccessData(T response, Object tag);

        /**
         * Read on every start(); may return null when the request has no parameters of its own.
         */
        QueryParameter getQueryParameter();
    }

    /**
     * Told only about success; a request started with it sends no parameters of its own.
     */
    public interface OnDataSourceSuccessListener<T> {

        /**
         * response may be null, as for OnDataSourceListener.
         */
        void onSuccessData(T response, Object tag);
    }
}
