-- dict_3.db: the local dictionary (copied to mryyyd/db/dict_3.db at start). Words looked up and not
-- found here are fetched from the server and written in (dict: AppUtils.saveWordToDb_en,
-- Dict.saveWordToDb_en, getMeaning; dict_cn: F_dict, A_dancixiangqing).
-- The splash copies the asset again whenever the copy is under 300,000 bytes, which would wipe the
-- words fetched since. 64 KiB pages make the shipped file 5 pages (schema, two tables, their two
-- word indexes) = 327,680 bytes, so one copy is kept.
PRAGMA page_size = 65536;

-- word: lower case. means: JSON [{"part":"n.","means":["…"]}]. ph_am / ph_en: phonetic without
-- brackets (the preference 英音美音 picks one); phonetic: the column the older screens write.
-- etyma: JSON ["…"] with # for a line break. sentence: JSON [{"orig":"…","trans":"…"}]; an
-- empty sentence makes the dictionary screens ask the server.
CREATE TABLE dict (word TEXT, means TEXT, phonetic TEXT, ph_am TEXT, ph_en TEXT, etyma TEXT, sentence TEXT);
CREATE INDEX dict_word ON dict (word);
-- word: Chinese. means: JSON ["english",…]. sentence: as in dict.
CREATE TABLE dict_cn (word TEXT, means TEXT, sentence TEXT);
CREATE INDEX dict_cn_word ON dict_cn (word);

INSERT INTO dict (word, means, phonetic, ph_am, ph_en, etyma, sentence) VALUES
('apple','[{"part":"n.","means":["苹果","苹果树"]}]','ˈæpl','ˈæpl','ˈæpl','','[{"orig":"She cut the apple in half.","trans":"她把苹果切成两半。"}]'),
('book','[{"part":"n.","means":["书","本子"]},{"part":"v.","means":["预订","预约"]}]','bʊk','bʊk','bʊk','','[{"orig":"I have booked a table for two.","trans":"我订了一张两人桌。"},{"orig":"He is reading a book about history.","trans":"他在读一本关于历史的书。"}]'),
('happy','[{"part":"adj.","means":["快乐的","幸福的","乐意的"]}]','ˈhæpi','ˈhæpi','ˈhæpi','["happ(运气)+y(形容词后缀)#运气好的，快乐的"]','[{"orig":"I am happy to help you.","trans":"我很乐意帮助你。"}]'),
('water','[{"part":"n.","means":["水","水域"]},{"part":"v.","means":["浇水","流口水"]}]','ˈwɔːtər','ˈwɔːtər','ˈwɔːtə','','[{"orig":"Don''t forget to water the flowers.","trans":"别忘了给花浇水。"}]'),
('school','[{"part":"n.","means":["学校","上学","学派"]}]','skuːl','skuːl','skuːl','','[{"orig":"School starts at eight o''clock.","trans":"学校八点开始上课。"}]'),
('time','[{"part":"n.","means":["时间","次数","时代"]},{"part":"v.","means":["计时","安排时间"]}]','taɪm','taɪm','taɪm','','[{"orig":"What time is it now?","trans":"现在几点了？"}]'),
('people','[{"part":"n.","means":["人","人们","民族"]}]','ˈpiːpl','ˈpiːpl','ˈpiːpl','["popul(人民)的变体#与 popular、population 同源"]','[{"orig":"Many people came to the concert.","trans":"很多人来听音乐会。"}]'),
('world','[{"part":"n.","means":["世界","领域","世人"]}]','wɜːrld','wɜːrld','wɜːld','','[{"orig":"She wants to travel around the world.","trans":"她想环游世界。"}]'),
('life','[{"part":"n.","means":["生命","生活","一生"]}]','laɪf','laɪf','laɪf','','[{"orig":"City life is busy but exciting.","trans":"城市生活忙碌但令人兴奋。"}]'),
('work','[{"part":"v.","means":["工作","运转","起作用"]},{"part":"n.","means":["工作","作品"]}]','wɜːrk','wɜːrk','wɜːk','','[{"orig":"My father works in a hospital.","trans":"我父亲在一家医院工作。"}]'),
('family','[{"part":"n.","means":["家庭","家人","家族"]}]','ˈfæməli','ˈfæməli','ˈfæməli','','[{"orig":"There are four people in my family.","trans":"我家有四口人。"}]'),
('friend','[{"part":"n.","means":["朋友","支持者"]}]','frend','frend','frend','','[{"orig":"A friend in need is a friend indeed.","trans":"患难见真情。"}]'),
('learn','[{"part":"v.","means":["学习","学会","得知"]}]','lɜːrn','lɜːrn','lɜːn','','[{"orig":"It is never too late to learn.","trans":"活到老，学到老。"}]'),
('read','[{"part":"v.","means":["阅读","朗读","读懂"]}]','riːd','riːd','riːd','','[{"orig":"I read English for twenty minutes every day.","trans":"我每天读二十分钟英语。"}]'),
('write','[{"part":"v.","means":["写","书写","写作"]}]','raɪt','raɪt','raɪt','','[{"orig":"Please write your name here.","trans":"请在这里写下你的名字。"}]'),
('teacher','[{"part":"n.","means":["教师","老师"]}]','ˈtiːtʃər','ˈtiːtʃər','ˈtiːtʃə','["teach(教)+er(表示人)#教书的人"]','[{"orig":"Our English teacher is very kind.","trans":"我们的英语老师很和蔼。"}]'),
('language','[{"part":"n.","means":["语言","语言文字"]}]','ˈlæŋɡwɪdʒ','ˈlæŋɡwɪdʒ','ˈlæŋɡwɪdʒ','["lingu(舌头)+age(名词后缀)#用舌头说的东西，语言"]','[{"orig":"English is spoken as a second language in many countries.","trans":"英语在许多国家作为第二语言使用。"}]'),
('word','[{"part":"n.","means":["单词","话","消息"]}]','wɜːrd','wɜːrd','wɜːd','','[{"orig":"Look up the new words in a dictionary.","trans":"在词典里查一下这些生词。"}]'),
('good','[{"part":"adj.","means":["好的","擅长的","有益的"]},{"part":"n.","means":["好处","善"]}]','ɡʊd','ɡʊd','ɡʊd','','[{"orig":"She is good at drawing.","trans":"她擅长画画。"}]'),
('make','[{"part":"v.","means":["做","制造","使"]}]','meɪk','meɪk','meɪk','','[{"orig":"My mother made a cake for my birthday.","trans":"妈妈为我的生日做了一个蛋糕。"}]'),
('know','[{"part":"v.","means":["知道","认识","了解"]}]','noʊ','noʊ','nəʊ','','[{"orig":"Do you know the way to the station?","trans":"你知道去车站的路吗？"}]'),
('think','[{"part":"v.","means":["想","认为","思考"]}]','θɪŋk','θɪŋk','θɪŋk','','[{"orig":"I think it will rain tomorrow.","trans":"我认为明天会下雨。"}]'),
('love','[{"part":"v.","means":["爱","喜欢"]},{"part":"n.","means":["爱","爱情"]}]','lʌv','lʌv','lʌv','','[{"orig":"I love listening to music.","trans":"我喜欢听音乐。"}]'),
('day','[{"part":"n.","means":["天","白天","时代"]}]','deɪ','deɪ','deɪ','','[{"orig":"We had a wonderful day at the beach.","trans":"我们在海边度过了美好的一天。"}]'),
('year','[{"part":"n.","means":["年","年度","岁"]}]','jɪr','jɪr','jɪə','','[{"orig":"She has lived here for ten years.","trans":"她在这里住了十年。"}]'),
('city','[{"part":"n.","means":["城市","都市"]}]','ˈsɪti','ˈsɪti','ˈsɪti','["cit(公民)+y#公民聚居的地方"]','[{"orig":"Shanghai is a big city.","trans":"上海是一座大城市。"}]'),
('music','[{"part":"n.","means":["音乐","乐曲","乐谱"]}]','ˈmjuːzɪk','ˈmjuːzɪk','ˈmjuːzɪk','["muse(缪斯女神)+ic#缪斯的艺术"]','[{"orig":"He plays music in a band.","trans":"他在一支乐队里演奏音乐。"}]'),
('story','[{"part":"n.","means":["故事","小说","楼层"]}]','ˈstɔːri','ˈstɔːri','ˈstɔːri','','[{"orig":"Grandma told us a story before bed.","trans":"奶奶在睡前给我们讲了一个故事。"}]'),
('study','[{"part":"v.","means":["学习","研究"]},{"part":"n.","means":["学习","研究","书房"]}]','ˈstʌdi','ˈstʌdi','ˈstʌdi','','[{"orig":"She is studying for her exams.","trans":"她正在为考试复习。"}]'),
('help','[{"part":"v.","means":["帮助","有助于"]},{"part":"n.","means":["帮助","援助"]}]','help','help','help','','[{"orig":"Can you help me carry this box?","trans":"你能帮我搬这个箱子吗？"}]');

INSERT INTO dict_cn (word, means, sentence) VALUES
('苹果','["apple"]','[{"orig":"She cut the apple in half.","trans":"她把苹果切成两半。"}]'),
('书','["book"]','[{"orig":"He is reading a book about history.","trans":"他在读一本关于历史的书。"}]'),
('快乐','["happy","joy","pleasure"]','[{"orig":"I am happy to help you.","trans":"我很乐意帮助你。"}]'),
('水','["water"]','[{"orig":"Please give me a glass of water.","trans":"请给我一杯水。"}]'),
('学校','["school"]','[{"orig":"School starts at eight o''clock.","trans":"学校八点开始上课。"}]'),
('时间','["time"]','[{"orig":"What time is it now?","trans":"现在几点了？"}]'),
('朋友','["friend"]','[{"orig":"A friend in need is a friend indeed.","trans":"患难见真情。"}]'),
('学习','["study","learn"]','[{"orig":"It is never too late to learn.","trans":"活到老，学到老。"}]'),
('音乐','["music"]','[{"orig":"He plays music in a band.","trans":"他在一支乐队里演奏音乐。"}]'),
('故事','["story","tale"]','[{"orig":"Grandma told us a story before bed.","trans":"奶奶在睡前给我们讲了一个故事。"}]');
