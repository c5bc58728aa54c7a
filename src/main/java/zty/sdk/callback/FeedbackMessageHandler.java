/*
 * Delivers a fetched feedback message list. A non-null entity is stored as GameSDK.fbMessage,
 * passed to the listener and followed by showHover() on the shared instance, in that order; a null
 * entity is ignored. Failures reach the listener with the text only.
 */
package zty.sdk.callback;

import zty.sdk.game.GameSDK;
import zty.sdk.listener.MessageListener;
import zty.sdk.model.FeedbackMessage;

/**
 * <code>ResultCallback</code>的实现类，处理获取消息列表的结果。
 */
public final class FeedbackMessageHandler implements
		ResultCallback<FeedbackMessage> {
	private MessageListener listener;

	/**
	 * 初始化。
	 * 
	 * @param listener
	 *            监听器
	 */
	public FeedbackMessageHandler(MessageListener listener) {
		super();
		this.listener = listener;
	}

	@Override
	public final void onSuccess(FeedbackMessage entity) {
		if (entity != null) {
			GameSDK.getOkInstance().fbMessage = entity;
			listener.onMessage(entity);
			
			GameSDK.getOkInstance().showHover();
		}
	}

	@Override
	public final void onFailure(int errCode, String errInfo) {
		listener.onFailure(errInfo);
	}
}
