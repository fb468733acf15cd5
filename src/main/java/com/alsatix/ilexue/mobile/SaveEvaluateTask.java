package com.alsatix.ilexue.mobile;

import android.os.AsyncTask;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

import com.alsatix.ilexue.config.AppConfig;
import com.alsatix.ilexue.entity.LoginResult;
import com.alsatix.ilexue.entity.SingleChoiceQuestion;
import com.alsatix.ilexue.net.HttpUtil;

/**
 * 上传
 */
final class SaveEvaluateTask extends AsyncTask {
	final TestAct activity;
	/**
	 * {unanswered, total, correct}. Only indexes 1 and 2 are read, so the array must hold at least
	 * three entries.
	 */
	private final int[] answerCounts;

	SaveEvaluateTask(TestAct activity, int[] answerCounts) {
		this.activity = activity;
		this.answerCounts = answerCounts;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		String useranswer = TestAct.formatAnswers(activity.questions);
		System.out.println("上传参数--->" + useranswer);
		String uid = activity.getUser().getUserId();
		// The sid comes from the first question, so the question list must not be empty when this
		// runs.
		String sid = ((SingleChoiceQuestion) activity.questions.get(0)).getSid()+"";
		Map<String, String> data = new HashMap<String, String>();
		data.put("uid", uid);
		data.put("sid", sid);
		data.put("useranswer", useranswer+"");
		String result = HttpUtil.httpPost(String.format("%s/Aapp/practice/saveEvaPractice", AppConfig.getServiceHost()), data, "UTF-8");
		return LoginResult.parse(result);
	}

	@Override
	protected final void onPostExecute(Object result) {
		LoginResult loginResult = (LoginResult) result;
		activity.loadingDialog.dismiss();
		// No reply: the request failed, and the paper can be submitted again.
		if (loginResult == null) {
			activity.showToast("提交失败!请稍后重试!");
			return;
		}
		// Status 1 means saved. Only then is the submit button hidden and the result shown with
		// answerCounts[2] (correct) before answerCounts[1] (total).
		if (loginResult.getStatus() == 1) {
			activity.submitButton.setVisibility(View.GONE);
			TestAct.showResultDialog(activity, activity.timer.getText().toString().trim(), answerCounts[2], answerCounts[1]);
		} else
			activity.showToast(loginResult.getMsg());
	}

	@Override
	protected final void onPreExecute() {
		activity.loadingDialog.show();
		activity.showToast("请稍后...");
	}

	@Override
	protected final void onProgressUpdate(Object[] values) {
	}
}
