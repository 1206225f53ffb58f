/*
 * Runs a chat screen that sends the typed question, plus a window of recent messages, to a
 * streaming endpoint and fills in the reply as chunks arrive. Pressing send starts requestAnswer,
 * then adds the user message and a waiting placeholder. The response is read line by line in
 * readStream, and each chunk goes through updateMessage, which rewrites the last list item on the
 * main thread. A final line either saves the finished text or, for an error line, removes the
 * question and placeholder. The adapter list and ChatGptRepository are changed together by
 * addMessage, clearMessages and saving calls of updateMessage, while the more menu covers
 * clearing, buying coins, memory size and a help page.
 */
package com.fenrelor.ui.activity.chat

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.text.Editable
import android.view.View
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.KeyboardUtils
import com.fenrelor.R
import com.fenrelor.databinding.ActivityChatGptBinding
import com.fenrelor.dialog.GptBuyCoinDialog
import com.fenrelor.dialog.GptMemorySettingDialog
import com.fenrelor.dialog.GptNameSettingDialog
import com.fenrelor.dialog.HintDialog
import com.fenrelor.dialog.LoadingDialog
import com.fenrelor.entities.BuyToolInfoEntity
import com.fenrelor.entities.ChatGptEntity
import com.fenrelor.entities.ChatGptMoreEntity
import com.fenrelor.entities.ResultEntity
import com.fenrelor.ui.activity.WebViewActivity
import com.fenrelor.ui.activity.base.BaseToolBindingActivity
import com.fenrelor.ui.adapter.ChatGptAdapter
import com.fenrelor.ui.adapter.ChatGptMoreAdapter
import com.fenrelor.ui.adapter.base.BaseAdapter
import com.blankj.utilcode.util.ClickUtils
import com.blankj.utilcode.util.ObjectUtils
import com.blankj.utilcode.util.GsonUtils
import app.util.AppUtil
import app.db.DbManager
import app.db.repo.ChatGptRepository
import app.db.repo.ToolListRepository
import app.db.repo.UserInfoManager
import app.net.HttpClient
import app.net.api.ToolApi
import app.net.api.RecommendApi
import app.net.callback.ApiObserver
import app.net.callback.EntityCallback
import app.media.makeInvisible
import app.media.show
import app.util.KvStore
import app.util.LogUtil
import app.util.ToastUtil
import app.callback.SimpleTextWatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import okhttp3.ResponseBody
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader

/**
 * ChatGPT 聊天界面，展示消息列表与命令，做记忆数量配置和AI命名交互。
 */
class ChatGptActivity : BaseToolBindingActivity<ActivityChatGptBinding>(),
    View.OnClickListener, BaseAdapter.OnItemClickListener, View.OnFocusChangeListener {

    /**
     * Filled by onToolInfoLoaded; until then showBuyCoinDialog does nothing.
     */
    var buyToolInfo: BuyToolInfoEntity? = null;

    /**
     * Holds the messages shown on screen; updateMessage always edits its last item, so the item
     * order is the conversation order.
     */
    private val chatAdapter: ChatGptAdapter by lazy {
        ChatGptAdapter(mutableListOf())
    }

    /**
     * Its item positions 0 to 3 are what onItemClick switches on, so they must stay in the order
     * createMoreItems builds them.
     */
    private val moreAdapter: ChatGptMoreAdapter by lazy {
        ChatGptMoreAdapter(mutableListOf())
    }


    /**
     * Blocks a second send while a request is in flight; it is set false on send and set true
     * again as soon as the HTTP callback fires, before the stream is read.
     */
    private var canSend: Boolean = true
    private val contentWatcher = object : SimpleTextWatcher() {
        override fun afterTextChanged(s: Editable?) {
            super.afterTextChanged(s)
            // The send button is enabled only while the input holds text, so clearing the field
            // after a send disables it again.
            binding.sendButton.isEnabled = !s.isNullOrEmpty()

        }
    }

    // 软键盘状态变化时滚动到底部
    private val keyboardListener = KeyboardUtils.OnSoftInputChangedListener {
        // The visible area shrinks or grows with the soft keyboard, so the list is moved back to
        // its last message.
        scrollToBottom()
    }

    override fun createBinding() = ActivityChatGptBinding.inflate(layoutInflater)

    override val titleResId get() = R.string.chat_gpt_title


    /**
     * The adapters are attached before cached messages load so that replaceItems and
     * scrollToBottom act on the list that is on screen.
     */
    override fun initAfterViews() {
        // 注册按钮点击监听事件
        ClickUtils.applySingleDebouncing(binding.sendButton, this)
        // All four debounced views report to onClick, which tells them apart by view id.
        ClickUtils.applySingleDebouncing(binding.moreImage, this)
        ClickUtils.applySingleDebouncing(binding.contentEdit, this)
        ClickUtils.applySingleDebouncing(binding.settingNameImage, this)

        // 设置聊天列表适配器
        binding.chatList.adapter = chatAdapter
        binding.moreList.adapter = moreAdapter
        // 为更多菜单项设置点击监听事件
        moreAdapter.setOnItemClickListener(this)
        // 初始化更多菜单项数据
        moreAdapter.replaceItems(createMoreItems())
        // 添加文本框监听事件
        binding.contentEdit.addTextChangedListener(contentWatcher)
        // Focus changes also close the more menu, in the same way as a click on the input.
        binding.contentEdit.onFocusChangeListener = this
        binding.floatingView.setBorderIv(binding.borderImage)

        // This listener is registered with the activity, and its only job is to keep the list
        // scrolled to the end.
        KeyboardUtils.registerSoftInputChangedListener(this, keyboardListener)
        // 加载消息到聊天列表
        loadCachedMessages()
        // Inherited loader for the tool's purchase info, also called again after a purchase or a
        // finished answer.
        loadToolInfo()
    }

    /**
     * 定义更多菜单项数据
     */
    private fun createMoreItems(): List<ChatGptMoreEntity> = listOf(
        ChatGptMoreEntity(R.string.chat_gpt_clear_chat, R.mipmap.ic_chat_gpt_clear),
        ChatGptMoreEntity(R.string.chat_gpt_buy_coin, R.mipmap.ic_chat_gpt_buy_coin),
        ChatGptMoreEntity(R.string.chat_gpt_memory_setting, R.mipmap.ic_chat_gtp_memory_setting),
        ChatGptMoreEntity(R.string.chat_gpt_common_question, R.mipmap.ic_chat_gpt_common_question),
    )


    /**
     * 显示或隐藏更多菜单项。
     */
    private fun toggleMoreMenu() {
        LogUtil.logInfoDefault("mBinding.moreRv : ${binding.moreList.visibility}")
        // The more menu and the keyboard are kept exclusive: opening one closes the other.
        if (binding.moreList.visibility == View.VISIBLE) {
            setMoreMenuVisible(false)
            KeyboardUtils.showSoftInput(binding.contentEdit)
        } else {
            setMoreMenuVisible(true)
            KeyboardUtils.hideSoftInput(binding.contentEdit)
        }
    }

    /**
     * 设置更多菜单项的可见性
     * @param visible 是否显示更多菜单项
     */
    private fun setMoreMenuVisible(visible: Boolean) {
        // Uses makeInvisible rather than hiding the list, and the rotation of the more icon marks
        // which state is active.
        if (visible) {
            binding.moreList.show()
            binding.moreImage.rotation = 45f
        } else {
            binding.moreList.makeInvisible()
            binding.moreImage.rotation = -90f
        }
    }

    /**
     * 保存用户命名。
     *
     * @param youName 用户输入的我的昵称。
     * @param aiName 用户输入的ai昵称。
     */
    private fun saveUserNames(youName: String, aiName: String) {
        // 构建请求的JSON对象
        val requestJson = JSONObject()
            .put("youName", youName)
            .put("aiName", aiName)
        // 创建回调对象
        val callback = object : EntityCallback<Any>() {
            // Nothing is stored on failure, so the old names stay in effect.
            override fun onFailure(code: Int, msg: String?) {
                ToastUtil.showToast(msg)
            }

            // The new names go to KvStore first, so later calls to getMyName and getAiName return
            // them for new messages.
            override fun onSuccess(data: Any?) {
                KvStore.put("chatGptMyName", youName)
                KvStore.put("chatGptAiName", aiName)
                // Each shown message gets a name by its isSelf flag.
                for (entity in chatAdapter.items) {
                    entity.name = if (entity.isSelf) youName else aiName
                }
                chatAdapter.notifyDataSetChanged()
                binding.floatingView.showVersus(youName, aiName)

                // Stored entities are loaded and renamed separately from the adapter items, then
                // written back together in one transaction.
                val items = ChatGptRepository.loadAll()
                for (entity in items) {
                    entity.name = if (entity.isSelf) youName else aiName
                }
                DbManager.getInstance().session.chatGptEntityDao.updateInTx(items)
            }
        }
        // 提交昵称设置
        RecommendApi.instance.bindRecommend(requestJson.toString())
            .subscribe(callback)
    }


    /**
     * Keeps the info for the buy dialog and shows its remaining-count text as the toolbar
     * subtitle.
     */
    override fun onToolInfoLoaded(results: BuyToolInfoEntity) {
        super.onToolInfoLoaded(results)
        buyToolInfo = results
        mSubTitle.show()
        mSubTitle.text = results.lastCountDesc
    }

    private fun showBuyCoinDialog() {
        // Returns quietly if the tool info has not loaded yet.
        val info = buyToolInfo?:return
        GptBuyCoinDialog.factory.create(this@ChatGptActivity)
            .setToolInfo(info)
            .setConfirmListener { dialog ->
                requestBuyCoin((dialog as GptBuyCoinDialog).coinCount)
            }
            .showDialog()
    }

    /**
     * 处理更多菜单项的点击事件
     * @param view 点击的视图
     * @param position 点击项的位置
     */
    override fun onItemClick(view: View?, position: Int) {
        // 0 clears history after confirmation, 1 buys coins, 2 sets memory size, 3 opens the
        // common-question page.
        when (position) {
            0 -> {
                HintDialog.create(this)
                    .setMessageRes(R.string.chat_gpt_dialog_clear_record)
                    .setConfirmListener {
                        // Repository and adapter are both emptied, so the next send has no
                        // history.
                        ChatGptRepository.clearAll()
                        getChatAdapter()!!.replaceItems(mutableListOf())
                    }
                    .showDialog()

            }

            1 -> {
                showBuyCoinDialog()
            }

            2 -> {
                GptMemorySettingDialog.factory.create(this@ChatGptActivity)
                    .setConfirmListener { dialog ->
                        doubleCount((dialog as GptMemorySettingDialog).memoryCount)
                    }
                    .showDialog()

            }

            3 -> {
                WebViewActivity.start(this@ChatGptActivity,AppUtil.getString2(R.string.chat_gpr_question_url))
            }
        }
    }

    /**
     * 记忆数量加倍后保存，数量大于0时先提示金币加倍
     */
    private fun doubleCount(count: Int) {
        // The stored value counts messages, and each exchange adds two (a question and an answer),
        // so choosing 5 stores 10. Any value above zero asks for confirmation first, because the
        // coin cost doubles; 0 is saved at once.
        val saveCount = count * 2
        if (saveCount > 0) {
            HintDialog.create(this@ChatGptActivity)
                .setMessageRes(R.string.chat_gpt_record_setting_gold_double)
                .setConfirmListener {
                    saveMemoryCount(saveCount)
                }
                .showDialog()
        } else {
            saveMemoryCount(saveCount)
        }
    }

    /**
     *   请求充值AI金币
     */
    private fun requestBuyCoin(count: Int) {
        // Closes any loading dialog that is still showing before submitting; both callbacks close
        // it again.
        LoadingDialog.dismissShowing()

        // Sends the tool id and the number of coins chosen in the dialog.
        val requestJson = JSONObject()
            .put("tid", toolId)
            .put("count",count)
        ToolApi.submitTool(requestJson.toString()).subscribe(object :
            EntityCallback<Any>() {
            override fun onFailure(code: Int, msg: String?) {
                LoadingDialog.dismissShowing()
                ToastUtil.showToast(msg)
            }

            override fun onSuccess(data: Any?) {
                LoadingDialog.dismissShowing()
                ToastUtil.showResToast(R.string.buy_success)
                // Refreshes the tool info so the subtitle shows the new balance.
                loadToolInfo()
            }
        })
    }


    /**
     * 获取聊天适配器。
     */
    @JvmName("requireChatAdapter")
    private fun getChatAdapter(): ChatGptAdapter = chatAdapter

    /**
     * 请求AI回答
     */
    private fun requestAnswer(question: String) {
        // The history is built here, before onClick adds the new question, so the question is not
        // sent twice: buildHistory appends it on its own.
        val context = JSONObject()
            .put("text", question)
            .put("message", buildHistory(question))
        LogUtil.logInfoDefault("提问题：$context")
        // OkHttp runs these callbacks off the main thread, so every UI change below goes through
        // updateMessage or launch(Dispatchers.Main).
        HttpClient.instance.post("app/func/chatgpt/question_35", context.toString(), object :
            Callback {
            override fun onFailure(call: Call, e: IOException) {
                canSend = true
                LogUtil.logErrorDefault("回答异常：${e.message}")
                // Replaces the waiting placeholder with the failure text and saves it.
                updateMessage(AppUtil.getString2(R.string.chat_gpt_fail))
            }

            override fun onResponse(call: Call, response: Response) {
                val responseBody = response.body()
                canSend = true
                if (responseBody != null) {
                    try {
                        // The whole answer is streamed inside this call; no error observer is
                        // passed.
                        readStream(responseBody.byteStream(), null)
                    } catch (e: IOException) {
                        LogUtil.logErrorDefault("回答异常：${e.message}")
                        updateMessage(AppUtil.getString2(R.string.chat_gpt_fail))
                    } finally {
                        // The response is closed whether reading succeeds or throws.
                        response.close()
                    }
                } else {
                    updateMessage(AppUtil.getString2(R.string.chat_gpt_fail))
                }
            }
        })
    }

    /**
     * 构造包含历史消息和当前用户问题的消息数组。
     * @param question 当前用户提问的问题文本
     * @return 返回一个包含用户历史消息和当前问题的消息数组
     */
    @Throws(JSONException::class)
    private fun buildHistory(question: String): JSONArray {
        // 获取消息历史限制数量
        val limit = KvStore.getInt("chatGptCount")

        // 存放历史消息的数组
        val messageArray = JSONArray()

        // When the stored count is not positive, only the current question is sent. For example,
        // with 7 items and a limit of 4, indices 3 to 6 are sent; with 2 items and a limit of 4,
        // the start is clamped to 0 and both are sent.
        if (limit > 0) {
            // 获取聊天消息列表
            val items = getChatAdapter().items
            // 循环遍历最近的消息列表，最多取 limit 条
            for (i in (items.size - limit).coerceAtLeast(0)..<items.size) {
                // Each item's isSelf flag chooses the role, either user or assistant.
                val entity = items[i]
                val role = if (entity.isSelf) "user" else "assistant"
                messageArray.put(buildMessage(role, entity.content))
            }
        }
        // 构建当前用户问题消息并添加至消息数组中
        messageArray.put(buildMessage("user", question))
        // 返回包含历史消息和当前问题的数组
        return messageArray
    }

    /**
     * 构造消息对象。
     * @param role 表示消息的角色，例如"user"或"assistant"
     * @param content 表示消息的内容
     * @return 构造的消息对象
     */
    @Throws(JSONException::class)
    private fun buildMessage(role: String, content: String): JSONObject = JSONObject()
        .put("role", role)
        .put("content", content)

    /**
     * 读取输入流并将读取的内容显示为聊天消息。
     * @param inputStream 用于读取数据的输入流
     * @param handler 出错时通知的观察者，可为null
     */
    @Throws(IOException::class)
    private fun readStream(inputStream: InputStream, handler: ApiObserver<ResponseBody>? = null) {
        // Reads a server-sent stream: blank lines are skipped, each data line holding JSON adds
        // one chunk, and the first other line ends the read.
        canSend = true
        val reader = BufferedReader(InputStreamReader(inputStream))
        val builder = StringBuilder()
        LogUtil.logInfoDefault("回调数据-->0000")
        while (true) {
            val line = reader.readLine() ?: break
            if (line.isEmpty()) {
                continue
            }
            if (line.startsWith("data: {")) {
                // 去除协议前缀
                val jsonStr = line.replace("data: ", "")
                val json = JSONObject(jsonStr)
                // 解析 choices 数组
                val choices = json.optJSONArray("choices")

                // Any missing choices, delta or content gives an empty chunk instead of an error.
                val firstChoice = choices?.optJSONObject(0)

                // 获取 delta 中的 content
                val delta = firstChoice?.optJSONObject("delta")
                // Chunks build up in builder, so each update shows the whole text so far: "Hel"
                // and then "lo" show "Hel" and then "Hello".
                val content = delta?.optString("content") ?: ""
                builder.append(content)
                // Shown without saving so the database is not written for every chunk; the full
                // text is saved once at the end.
                updateMessage(builder.toString(), false)
                LogUtil.logInfoDefault("文字：$content")
                continue
            }
            // The end marker saves the collected answer over the last stored entity and refreshes
            // the tool info.
            if (line.contains("DONE")) {
                LogUtil.logInfoDefault("结束")
                ChatGptRepository.updateLastContent(builder.toString())
                loadToolInfo()
            } else if (line.contains("code") && line.contains("msg")) {
                val entity = GsonUtils.fromJson(line, ResultEntity::class.java)
                launch(Dispatchers.Main) {
                    LogUtil.logErrorDefault("错误提示： ${entity.msg}")
                    handler?.handleError(entity)
                    if (entity.code == 520) {
                        showCoinTopUpDialog()
                    } else {
                        ToastUtil.showToast(entity.msg)
                    }
                    clearMessages()
                }
            } else {
                LogUtil.logErrorDefault("第三方api错误 请重新尝试")
                updateMessage(AppUtil.getString2(R.string.chat_gpt_fail))
            }
            // 非数据行处理完后结束读取
            break
        }
        // The stream is closed here only when the loop ends without throwing; requestAnswer closes
        // the response in either case.
        inputStream.close()
    }

    /**
     * Leads from the top-up prompt straight to the purchase dialog.
     */
    private fun showCoinTopUpDialog() {
        HintDialog.create(this)
            .setMessageRes(R.string.chat_gpt_coin_top_up)
            .setConfirmListener {
                showBuyCoinDialog()
            }
            .showDialog()
    }

    /**
     * 添加一条新的聊天消息到列表中。
     *
     * @param isSelf 是否为用户自己发送的消息。
     * @param content 消息内容。
     * @param isWaiting 消息是否处于等待状态，默认为 false。
     */
    private fun addMessage(isSelf: Boolean, content: String, isWaiting: Boolean = false) {
        // 获取用户名：用户自己则取“我”的名字，否则为 AI 的名字
        val userName = if (isSelf) getMyName() else getAiName()
        // 构造聊天实体对象
        val entity = ChatGptEntity(isSelf, content, userName, isWaiting)
        // 添加消息到适配器
        getChatAdapter()!!.addItem(entity)
        // The same entity instance is passed to the adapter and to the repository.
        scrollToBottom()
        // 保存消息到仓库
        ChatGptRepository.saveEntity(entity)
    }

    /**
     * 移除最后两条聊天消息（提问与等待中的回答）。
     */
    @SuppressLint("NotifyDataSetChanged")
    fun clearMessages() {
        // Expects at least two items, the question and its waiting answer, as added by onClick;
        // with fewer, removeLast throws.
        getChatAdapter()!!.items.removeLast()
        chatAdapter.items.removeLast()

        // The last two stored rows are removed to match the list.
        ChatGptRepository.removeLast()
        ChatGptRepository.removeLast()

        // 通知适配器刷新列表
        getChatAdapter()!!.notifyDataSetChanged()
    }

    /**
     * 加载本地保存的对话内容。
     */
    private fun loadCachedMessages() {

        // An empty store leaves the adapter's initial empty list in place.
        val list = ChatGptRepository.loadAll()
        if (ObjectUtils.isNotEmpty(list)) {
            getChatAdapter()!!.replaceItems(list)
            scrollToBottom()
        }

    }

    /**
     * @return 用户命名。
     */
    private fun getMyName(): String {
        // Falls back to the account name when no name has been set.
        var name = KvStore.getString("chatGptMyName")
        if (name.isNullOrEmpty()) {
            name = UserInfoManager.getName()
        }

        return name
    }


    /**
     * @return ai昵称。
     */
    private fun getAiName(): String {
        // Falls back to the tool's listed name, and then to the screen title.
        var name = KvStore.getString("chatGptAiName")
        if (name.isNullOrEmpty()) {
            name = ToolListRepository.findByTid(toolId)?.name
                ?: AppUtil.getString2(R.string.chat_gpt_title)
        }
        return name
    }


    /**
     * 设置记忆数量。
     * @param count 计算得出的记忆数量。
     */
    private fun saveMemoryCount(count: Int) {
        // The same count is stored for buildHistory and passed to trimHistory; the messages
        // already shown are left untouched.
        KvStore.put("chatGptCount", count)
        ChatGptRepository.trimHistory(count)
    }

    /**
     * 滚动到聊天列表的底部。
     */
    private fun scrollToBottom() {
        // stackFromEnd keeps short conversations at the bottom of the list.
        val layoutManager = binding.chatList.layoutManager as LinearLayoutManager
        layoutManager.stackFromEnd = true
        layoutManager.scrollToPosition(getChatAdapter()!!.itemCount - 1)

    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // 发送按钮点击事件
            R.id.send_btn -> {
                // 判断是否可以发送消息
                if (canSend) {
                    val content = binding.contentEdit.text.toString()
                    if (content.isNotEmpty()) {
                        // Cleared before the request so a fast second tap cannot send again.
                        canSend = false
                        // Must come before addMessage because buildHistory reads the adapter
                        // items; the placeholder is added last so that updateMessage targets it.
                        requestAnswer(content)
                        // 将用户输入的内容显示为聊天消息
                        addMessage(true, content)

                        // Clearing the field also disables the send button through contentWatcher.
                        binding.contentEdit.setText("")
                        addMessage(
                            false,
                            AppUtil.getString2(R.string.chat_gpt_input_wait),
                            true
                        )
                    }
                }
            }
            // 更多菜单点击事件
            R.id.more_iv -> toggleMoreMenu()

            // 输入框点击事件，隐藏更多菜单栏
            R.id.content_et -> if (binding.moreList.visibility == View.VISIBLE) {
                // A tap on the input while the menu is open closes the menu and brings the
                // keyboard back.
                toggleMoreMenu()
                scrollToBottom()
            }
            // 设置昵称点击事件，显示昵称设置对话框
            R.id.setting_name_iv -> {
                // The dialog's two names are passed by parameter name, so their order here does
                // not matter.
                GptNameSettingDialog.factory.create(this@ChatGptActivity)
                    .setConfirmListener { dialog ->
                        val gptNameSettingDialog = dialog as GptNameSettingDialog
                        saveUserNames(
                            aiName = gptNameSettingDialog.getAiName(),
                            youName = gptNameSettingDialog.getMyName()
                        )
                    }
                    .showDialog()
            }
        }
    }


    override fun onDestroy() {
        super.onDestroy()
        // Stops any animators the adapter is still running once the screen is destroyed.
        chatAdapter.cancelAllAnimators()
    }

    /**
     * 更新最后一条消息的内容。
     *
     * @param content 新的消息内容。
     * @param isSaveRequired 是否需要保存更新后的消息。
     */
    @SuppressLint("NotifyDataSetChanged")
    @Synchronized
    private fun updateMessage(content: String?, isSaveRequired: Boolean = true) {
        // The block is posted to the main thread, which also runs onClick, so the placeholder
        // added there is already the last item.
        launch(Dispatchers.Main) {
            // 取最后一条消息并更新
            val position = getChatAdapter()!!.items.size - 1
            val entity = getChatAdapter()!!.items[position]
            entity.content = content
            // Clears the waiting state so the item is drawn as a finished message.
            entity.isWait = false
            getChatAdapter()!!.notifyItemChanged(position)
            scrollToBottom()
            // Streaming chunks pass false; failure messages and final results use the default and
            // are saved over the last stored entity.
            if (isSaveRequired) {
                ChatGptRepository.updateLastContent(content!!)
            }
        }
    }

    /**
     * Gaining focus while the menu is visible closes it, like a click on the input.
     */
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        if (hasFocus && binding.moreList.isVisible ) {
            toggleMoreMenu()
            scrollToBottom()
        }

    }

    companion object {
        /**
         * Starts the screen with a plain intent carrying no extras.
         */
        fun start(context: Context) {
            context.startActivity(Intent(context, ChatGptActivity::class.java))
        }
    }
}
