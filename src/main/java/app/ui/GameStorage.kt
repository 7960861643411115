/*
 * Holds the app's persistent game state in one singleton: display preferences, ad and retention
 * bookkeeping, the selected game mode, and one save map plus one statistics map for each of four
 * mode combinations. The getters and the save and statistics writers pick one of the four slots
 * from the mode's two flags, and the current-mode wrappers route through currentMode.
 * saveToPreferences turns every field into strings and primitives in a single editor, using JSON
 * text for modes, saves and statistics, and loadFromPreferences reads the same keys back through
 * the parse methods. Changing background, pattern or shirt dispatches an event to GameEngine,
 * including when a load assigns a different stored value.
 */
package app.ui

import android.content.Context
import android.content.SharedPreferences
import app.graphics.GameEngine
import app.graphics.GameEvent
import com.google.gson.JsonArray
import com.google.gson.JsonParser
import org.json.JSONArray
import org.json.JSONObject

object GameStorage {
    // 偏好设置的变量
    var background: Int = 0
        set(value) {
            // The equality check means that assigning the current value dispatches nothing. This
            // happens when loadFromPreferences finds no stored key. Only a real change emits
            // backgroundChange.
            if (field != value) {
                field = value
                GameEngine.instance.dispatch(GameEvent(this, "backgroundChange"))
            }
        }

    var pattern: Int = 2
        set(value) {
            if (field != value) {
                field = value
                GameEngine.instance.dispatch(GameEvent(this, "patternChange"))
            }
        }

    var shirt: Int = 0
        set(value) {
            if (field != value) {
                field = value
                // Unlike the other two setters, shirt dispatches a general redraw event rather
                // than an event named after the property.
                GameEngine.instance.dispatch(GameEvent(this, "setNeedRedraw"))
            }
        }

    var rate: Int = 2
    var promo: Int = 0
    /**
     * Starts at the moment the object is first initialised; loadFromPreferences replaces it only
     * if a stored value exists, and the same holds for firstOpenTime.
     */
    var lastAdsTime: Long = System.currentTimeMillis()
    var version: String = "1.2.9"

    // 留存相关变量
    var firstOpenTime: Long = System.currentTimeMillis()
    var retention1: Boolean = false
    var retention3: Boolean = false
    var retention7: Boolean = false
    var retention30: Boolean = false
    var retention60: Boolean = false
    var retention90: Boolean = false
    var retention120: Boolean = false
    var retention150: Boolean = false
    var retention180: Boolean = false

    /**
     * isTime chooses the time pair of slots over the score pair, and isOne chooses the one variant
     * over the three variant, giving four slots in all; the defaults select the one-time slot. The
     * fields are mutable, so changing currentMode's fields in place also changes what currentSave
     * and currentStatistics return.
     */
    data class GameMode(var isOne: Boolean = true, var isTime: Boolean = true)

    // 游戏模式
    var currentMode: GameMode = GameMode()

    // 存档相关变量
    var oneTimeSave: Map<String, Any> = defaultSave()
    /**
     * Each slot gets its own map from defaultSave, so no two slots share a GameData or history
     * list at start.
     */
    var threeTimeSave: Map<String, Any> = defaultSave()
    var oneScoreSave: Map<String, Any> = defaultSave()
    var threeScoreSave: Map<String, Any> = defaultSave()

    // 统计数据
    var oneTimeStatistics: Map<String, Any> = defaultStatistics()
    var threeTimeStatistics: Map<String, Any> = defaultStatistics()
    var oneScoreStatistics: Map<String, Any> = defaultStatistics()
    var threeScoreStatistics: Map<String, Any> = defaultStatistics()

    // 获取当前模式的存档
    val currentSave: Map<String, Any>
        get() = getSave(currentMode)

    // 获取当前模式的统计数据
    val currentStatistics: Map<String, Any>
        get() = getStatistics(currentMode)

    /**
     * Example: GameMode(isOne = false, isTime = true) takes the isTime branch, fails isOne and
     * returns threeTimeSave.
     */
    fun getSave(mode: GameMode): Map<String, Any> {
        return if (mode.isTime) {
            if (mode.isOne) oneTimeSave else threeTimeSave
        } else {
            if (mode.isOne) oneScoreSave else threeScoreSave
        }
    }

    /**
     * Uses the same flag mapping as getSave, so a mode always pairs its save with its own
     * statistics.
     */
    fun getStatistics(mode: GameMode): Map<String, Any> {
        return if (mode.isTime) {
            if (mode.isOne) oneTimeStatistics else threeTimeStatistics
        } else {
            if (mode.isOne) oneScoreStatistics else threeScoreStatistics
        }
    }

    /**
     * Replaces the slot's whole map rather than editing it. The new map holds the given game and
     * history objects themselves, so later changes to them show in the stored save. Nothing
     * reaches disk until saveToPreferences runs.
     */
    fun saveGame(mode: GameMode, game: GameData, score: Int, history: List<StepItem>) {
        val saveData = mapOf("game" to game, "score" to score, "history" to history)
        if (mode.isTime) {
            if (mode.isOne) {
                oneTimeSave = saveData
            } else {
                threeTimeSave = saveData
            }
        } else {
            if (mode.isOne) {
                oneScoreSave = saveData
            } else {
                threeScoreSave = saveData
            }
        }
    }

    fun saveCurrentGame(game: GameData, score: Int, history: List<StepItem>) {
        saveGame(currentMode, game, score, history)
    }

    /**
     * Replaces the whole statistics map for the slot; games, wins and scores are stored exactly as
     * passed, with no merging into earlier values.
     */
    fun updateStatisticsForMode(mode: GameMode, games: Int, wins: Int, scores: List<Map<String, Any>>) {
        val stats = mapOf("games" to games, "wins" to wins, "scores" to scores)
        if (mode.isTime) {
            if (mode.isOne) {
                oneTimeStatistics = stats
            } else {
                threeTimeStatistics = stats
            }
        } else {
            if (mode.isOne) {
                oneScoreStatistics = stats
            } else {
                threeScoreStatistics = stats
            }
        }
    }

    fun updateStatistics(games: Int, wins: Int, scores: List<Map<String, Any>>) {
        updateStatisticsForMode(currentMode, games, wins, scores)
    }

    // 解析方法
    fun parseGameMode(gameModeString: String): GameMode {
        // A JSON value that is not an object, such as an array or a number, falls back to the
        // default mode, which is one and time.
        val parser = JsonParser()
        val value = parser.parse(gameModeString)
        if (value.isJsonObject) {
            return GameMode(
                isOne = value.asJsonObject.get("isOne").asBoolean,
                isTime = value.asJsonObject.get("isTime").asBoolean
            )
        }
        return GameMode()
    }

    // rule4Change 为 true 时使用旧格式：键名不同（from/to/cards），索引从1开始
    fun parseGame(saveString: String, rule4Change: Boolean = false): Map<String, Any> {
        val parser = JsonParser()
        val value = parser.parse(saveString)
        if (!value.isJsonObject) {
            return defaultSave()
        }

        val saveObject = value.asJsonObject
        // A missing game object discards the entire save, including any history and score stored
        // beside it.
        val gameObject = saveObject.getAsJsonObject("game") ?: return defaultSave()

        val game = GameData()

        // 解析bats
        val batsArray = gameObject.getAsJsonArray("bats") ?: JsonArray()
        // The number of bats comes from a fresh GameData, not from the JSON. Extra stored arrays
        // are ignored, and a missing one leaves that bat empty.
        for (batIndex in game.bats.indices) {
            val batArray = batsArray.elementAtOrNull(batIndex)?.asJsonArray ?: JsonArray()
            for (cardValue in batArray) {
                // With rule4Change the stored index is shifted down by one, so a stored 1 becomes
                // 0; otherwise the index is kept as written.
                val index = cardValue.asJsonObject.get("index").asInt - (if (rule4Change) 1 else 0)
                val isOpened = cardValue.asJsonObject.get("isOpened").asBoolean
                game.bats[batIndex].add(CardItem(index, isOpened))
            }
        }

        // 解析columns
        val columnsArray = gameObject.getAsJsonArray("columns") ?: JsonArray()
        // Columns follow the same rule as bats: the count comes from GameData, and absent arrays
        // give empty columns.
        for (colIndex in game.columns.indices) {
            val colArray = columnsArray.elementAtOrNull(colIndex)?.asJsonArray ?: JsonArray()
            for (cardValue in colArray) {
                val index = cardValue.asJsonObject.get("index").asInt - (if (rule4Change) 1 else 0)
                val isOpened = cardValue.asJsonObject.get("isOpened").asBoolean
                game.columns[colIndex].add(CardItem(index, isOpened))
            }
        }

        // 解析closed
        val closedArray = gameObject.getAsJsonArray("closed") ?: JsonArray()
        for (cardValue in closedArray) {
            // Unlike bats and columns, a non-object entry here abandons the parse and returns an
            // empty default save.
            if (!cardValue.isJsonObject) return defaultSave()
            val index = cardValue.asJsonObject.get("index").asInt - (if (rule4Change) 1 else 0)
            val isOpened = cardValue.asJsonObject.get("isOpened").asBoolean
            game.closed.add(CardItem(index, isOpened))
        }

        // 解析opened
        val openedArray = gameObject.getAsJsonArray("opened") ?: JsonArray()
        for (cardValue in openedArray) {
            val index = cardValue.asJsonObject.get("index").asInt - (if (rule4Change) 1 else 0)
            val isOpened = cardValue.asJsonObject.get("isOpened").asBoolean
            game.opened.add(CardItem(index, isOpened))
        }

        // 解析history
        val historyArray = saveObject.getAsJsonArray("history") ?: JsonArray()
        val history = mutableListOf<StepItem>()
        for (stepValue in historyArray) {
            // A non-object history entry likewise discards the whole save, not just that step.
            if (!stepValue.isJsonObject) return defaultSave()

            // Only "Move" or "move" yields MOVE; any other action text, including unknown
            // spellings, becomes FLIP.
            val action = when (stepValue.asJsonObject.get("action").asString) {
                "Move", "move" -> StepItem.StepAction.MOVE
                else -> StepItem.StepAction.FLIP
            }

            // Both the capitalised names written by serializeSave and their lowercase forms are
            // accepted; any unrecognised name maps to CLOSED.
            val fromDeck = when (stepValue.asJsonObject.get(if (rule4Change) "from" else "fromDeck").asString) {
                "Opened", "opened" -> StepItem.DeckType.OPENED
                "Column", "column" -> StepItem.DeckType.COLUMN
                "Bat", "bat" -> StepItem.DeckType.BAT
                else -> StepItem.DeckType.CLOSED
            }

            val fromIndex = stepValue.asJsonObject.get("fromIndex").asInt - (if (rule4Change) 1 else 0)

            // If the to-deck key is absent, get returns null and the step reuses the value under
            // the "from" key. toIndex below falls back to fromIndex in the same way, so such a
            // step targets its own source.
            val toDeck = when (stepValue.asJsonObject.get(if (rule4Change) "to" else "toDeck")?.asString
                ?: stepValue.asJsonObject.get("from").asString) {
                "Opened", "opened" -> StepItem.DeckType.OPENED
                "Column", "column" -> StepItem.DeckType.COLUMN
                "Bat", "bat" -> StepItem.DeckType.BAT
                else -> StepItem.DeckType.CLOSED
            }

            val toIndex = (stepValue.asJsonObject.get("toIndex")?.asInt
                ?: stepValue.asJsonObject.get("fromIndex").asInt) - (if (rule4Change) 1 else 0)

            val isFlip = stepValue.asJsonObject.get("isFlip").asBoolean

            // The count key differs between the two formats, but unlike the indices the value is
            // never shifted.
            val cardsCount = stepValue.asJsonObject.get(if (rule4Change) "cards" else "cardsCount").asInt

            history.add(StepItem(action, fromDeck, fromIndex, toDeck, toIndex, isFlip, cardsCount))
        }

        // A missing score gives 0; the history is returned even when empty.
        val score = saveObject.get("score")?.asInt ?: 0

        return mapOf("game" to game, "score" to score, "history" to history)
    }

    fun parseStatistics(statisticsString: String): Map<String, Any> {
        val parser = JsonParser()
        val value = parser.parse(statisticsString)
        if (!value.isJsonObject) {
            return defaultStatistics()
        }

        val statisticsObject = value.asJsonObject

        val scores = mutableListOf<Map<String, Long>>()
        for (scoreValue in statisticsObject.get("scores").asJsonArray) {
            val obj = scoreValue.asJsonObject
            // Example for the conversion below: a stored 1500000000 is under the threshold and
            // becomes 1500000000000, while a value of 2000000000 or more is kept unchanged.
            val date = obj.get("date").asLong
            // 以秒保存的时间转换为毫秒
            scores.add(mapOf(
                "date" to if (date < 2000000000L) date * 1000 else date,
                "score" to obj.get("score").asLong
            ))
        }

        // Missing game or win counts default to 0, so an object holding only scores still parses.
        val games = statisticsObject.get("games")?.asInt ?: 0
        val wins = statisticsObject.get("wins")?.asInt ?: 0

        return mapOf("games" to games, "wins" to wins, "scores" to scores)
    }

    // 序列化方法
    fun serializeGameMode(gameMode: GameMode): String {
        // Produces the two-key object that parseGameMode reads back.
        val obj = JSONObject()
        obj.put("isOne", gameMode.isOne)
        obj.put("isTime", gameMode.isTime)
        return obj.toString()
    }

    fun serializeSave(save: Map<String, Any>): String {
        // A missing or wrongly typed game entry is written as an empty GameData instead of
        // failing.
        val game = save["game"] as? GameData ?: GameData()

        // Writes the layout that parseGame reads with rule4Change off: indices are written exactly
        // as stored in CardItem and StepItem, with no shift, under the fromDeck, toDeck and
        // cardsCount keys. A save therefore round-trips through these two methods.
        val gameObj = JSONObject()
        val bats = JSONArray()
        for (batItem in game.bats) {
            val batArray = JSONArray()
            for (cardItem in batItem) {
                val cardObj = JSONObject()
                cardObj.put("index", cardItem.index)
                cardObj.put("isOpened", cardItem.isOpened)
                batArray.put(cardObj)
            }
            bats.put(batArray)
        }

        val columns = JSONArray()
        for (columnItem in game.columns) {
            val columnArray = JSONArray()
            for (cardItem in columnItem) {
                val cardObj = JSONObject()
                cardObj.put("index", cardItem.index)
                cardObj.put("isOpened", cardItem.isOpened)
                columnArray.put(cardObj)
            }
            columns.put(columnArray)
        }

        val closed = JSONArray()
        for (cardItem in game.closed) {
            val cardObj = JSONObject()
            cardObj.put("index", cardItem.index)
            cardObj.put("isOpened", cardItem.isOpened)
            closed.put(cardObj)
        }

        val opened = JSONArray()
        for (cardItem in game.opened) {
            val cardObj = JSONObject()
            cardObj.put("index", cardItem.index)
            cardObj.put("isOpened", cardItem.isOpened)
            opened.put(cardObj)
        }

        gameObj.put("bats", bats)
        gameObj.put("columns", columns)
        gameObj.put("closed", closed)
        gameObj.put("opened", opened)

        val historyArray = JSONArray()
        // If history is absent or is not a MutableList, an empty history array is written.
        val history = save["history"] as? MutableList<StepItem> ?: emptyList()
        for (step in history) {
            val stepObj = JSONObject()
            stepObj.put("action", when (step.action) {
                // Names are written capitalised; parseGame accepts these as well as the lowercase
                // forms.
                StepItem.StepAction.MOVE -> "Move"
                StepItem.StepAction.FLIP -> "Flip"
            })
            stepObj.put("fromDeck", when (step.fromDeck) {
                StepItem.DeckType.CLOSED -> "Closed"
                StepItem.DeckType.OPENED -> "Opened"
                StepItem.DeckType.COLUMN -> "Column"
                StepItem.DeckType.BAT -> "Bat"
            })
            stepObj.put("fromIndex", step.fromIndex)
            stepObj.put("toDeck", when (step.toDeck) {
                StepItem.DeckType.CLOSED -> "Closed"
                StepItem.DeckType.OPENED -> "Opened"
                StepItem.DeckType.COLUMN -> "Column"
                StepItem.DeckType.BAT -> "Bat"
            })
            stepObj.put("toIndex", step.toIndex)
            // The step's flip property is stored under the isFlip key, which is the key parseGame
            // reads.
            stepObj.put("isFlip", step.flip)
            stepObj.put("cardsCount", step.cardsCount)
            historyArray.put(stepObj)
        }

        val resultObj = JSONObject()
        resultObj.put("game", gameObj)
        // A score that is missing or is not an Int is written as 0.
        resultObj.put("score", save["score"] as? Int ?: 0)
        resultObj.put("history", historyArray)

        return resultObj.toString()
    }

    fun serializeStatistics(statistics: Map<String, Any>): String {
        val scoresArray = JSONArray()
        // Each score map becomes one JSON object whose keys are the map's own keys, date and score
        // as built by parseStatistics.
        val scores = statistics["scores"] as MutableList<Map<String, Long>>
        for (score in scores) {
            scoresArray.put(JSONObject(score))
        }

        val resultObj = JSONObject()
        // Counts that are missing or are not Ints are written as 0.
        resultObj.put("games", statistics["games"] as? Int ?: 0)
        resultObj.put("wins", statistics["wins"] as? Int ?: 0)
        resultObj.put("scores", scoresArray)

        return resultObj.toString()
    }

    /**
     * Builds a new map, GameData and history list on every call, so mutating one slot's default
     * never affects another slot.
     */
    fun defaultSave(): Map<String, Any> {
        return mapOf("game" to GameData(), "score" to 0, "history" to mutableListOf<StepItem>())
    }

    /**
     * Returns fresh zero counts and a new empty score list on every call.
     */
    fun defaultStatistics(): Map<String, Any> {
        return mapOf("games" to 0, "wins" to 0, "scores" to mutableListOf<Map<String, Long>>())
    }

    /**
     * Reads back what saveToPreferences wrote; a key that was never saved keeps its default.
     */
    fun loadFromPreferences(context: Context) {
        // The file name must match the one in saveToPreferences for these keys to be found.
        val preferences = context.getSharedPreferences(
            "${context.packageName}_preferences",
            Context.MODE_PRIVATE
        ) ?: return

        // A key that was never written returns null and leaves the in-memory default untouched.
        preferences.getString("statisticsOneTime", null)?.let { oneTimeStatistics = parseStatistics(it) }
        preferences.getString("statisticsThreeTime", null)?.let { threeTimeStatistics = parseStatistics(it) }
        preferences.getString("statisticsOneScore", null)?.let { oneScoreStatistics = parseStatistics(it) }
        preferences.getString("statisticsThreeScore", null)?.let { threeScoreStatistics = parseStatistics(it) }

        // parseGame runs here with rule4Change left false, so stored saves are read in the
        // fromDeck and toDeck format that serializeSave writes.
        preferences.getString("saveOneTime", null)?.let { oneTimeSave = parseGame(it) }
        preferences.getString("saveThreeTime", null)?.let { threeTimeSave = parseGame(it) }
        preferences.getString("saveOneScore", null)?.let { oneScoreSave = parseGame(it) }
        preferences.getString("saveThreeScore", null)?.let { threeScoreSave = parseGame(it) }

        preferences.getString("currentMode", null)?.let { currentMode = parseGameMode(it) }

        // Assigning through the setters dispatches backgroundChange, patternChange or
        // setNeedRedraw whenever the stored value differs from the current one, so
        // GameEngine.instance is reached during load in that case.
        background = preferences.getInt("currentBackground", background)
        pattern = preferences.getInt("currentPattern", pattern)
        shirt = preferences.getInt("currentShirt", shirt)
        rate = preferences.getInt("rate", rate)
        promo = preferences.getInt("promo", promo)
        lastAdsTime = preferences.getLong("lastAdsTime", lastAdsTime)
        // getString with a default returns null only if null was stored, and the elvis then keeps
        // the current version.
        version = preferences.getString("version", version) ?: version

        firstOpenTime = preferences.getLong("firstOpenTime", firstOpenTime)
        retention1 = preferences.getBoolean("retention1", retention1)
        retention3 = preferences.getBoolean("retention3", retention3)
        retention7 = preferences.getBoolean("retention7", retention7)
        retention30 = preferences.getBoolean("retention30", retention30)
        retention60 = preferences.getBoolean("retention60", retention60)
        retention90 = preferences.getBoolean("retention90", retention90)
        retention120 = preferences.getBoolean("retention120", retention120)
        retention150 = preferences.getBoolean("retention150", retention150)
        retention180 = preferences.getBoolean("retention180", retention180)
    }

    // 自定义序列化方法，将数据保存到SharedPreferences
    fun saveToPreferences(context: Context) {
        val preferences = context.getSharedPreferences(
            "${context.packageName}_preferences",
            Context.MODE_PRIVATE
        ) ?: return

        // All keys are queued on one editor and written together by apply at the end.
        val editor = preferences.edit()

        // 保存统计数据
        editor.putString("statisticsOneTime", serializeStatistics(oneTimeStatistics))
        editor.putString("statisticsThreeTime", serializeStatistics(threeTimeStatistics))
        editor.putString("statisticsOneScore", serializeStatistics(oneScoreStatistics))
        editor.putString("statisticsThreeScore", serializeStatistics(threeScoreStatistics))

        // 保存游戏数据
        editor.putString("saveOneTime", serializeSave(oneTimeSave))
        editor.putString("saveThreeTime", serializeSave(threeTimeSave))
        editor.putString("saveOneScore", serializeSave(oneScoreSave))
        editor.putString("saveThreeScore", serializeSave(threeScoreSave))

        // 保存游戏模式
        editor.putString("currentMode", serializeGameMode(currentMode))

        // 保存偏好设置
        editor.putInt("currentBackground", background)
        editor.putInt("currentPattern", pattern)
        editor.putInt("currentShirt", shirt)
        editor.putInt("rate", rate)
        editor.putInt("promo", promo)
        editor.putLong("lastAdsTime", lastAdsTime)
        editor.putString("version", version)

        // 保存留存数据
        editor.putLong("firstOpenTime", firstOpenTime)
        editor.putBoolean("retention1", retention1)
        editor.putBoolean("retention3", retention3)
        editor.putBoolean("retention7", retention7)
        editor.putBoolean("retention30", retention30)
        editor.putBoolean("retention60", retention60)
        editor.putBoolean("retention90", retention90)
        editor.putBoolean("retention120", retention120)
        editor.putBoolean("retention150", retention150)
        editor.putBoolean("retention180", retention180)

        // apply updates the in-memory preferences at once and writes to disk in the background,
        // reporting no result to the caller.
        editor.apply()
    }
}
