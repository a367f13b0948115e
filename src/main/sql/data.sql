-- data.db: the app's own records (copied to mryyyd/db/data.db at start).
-- Reading history (AppUtils), favourites kept in step with the server (AppUtils, A_synData;
-- favOrNot is 'fav' or 'not', operationTime is milliseconds as text), and the practice screens
-- of the phonetic symbols (yinbiao) and grammar (yufa), whose dui/cuo/zongshu counters are raised
-- with dui=dui+1, so they start at 0.
CREATE TABLE liulanjilu (wenzhangid TEXT, biaoti TEXT, fenlei TEXT, updatetime TEXT);
CREATE TABLE favArticle (id TEXT, title TEXT, category_en TEXT, category_cn TEXT, operationTime TEXT, favOrNot TEXT);
CREATE TABLE favBook (id TEXT, title TEXT, category_en TEXT, category_cn TEXT, operationTime TEXT, favOrNot TEXT);
CREATE TABLE favSentence (id TEXT, imgShape TEXT, cn TEXT, en TEXT, operationTime TEXT, favOrNot TEXT);
CREATE TABLE favWord (word TEXT, meaning TEXT, phonetic TEXT, ancillary TEXT, operationTime TEXT, favOrNot TEXT);
CREATE TABLE favWord_category (word TEXT, category TEXT, operationTime TEXT, uniqueSign TEXT, favOrNot TEXT);
CREATE TABLE favWord_categorys (category TEXT, order_ TEXT, favOrNot TEXT, operationTime TEXT);

-- One row per phonetic symbol; id is the symbol's index in AppConfig.yinbiao and its sound in
-- AppConfig.yinbiaofayin (the symbol is named in the comment at the end of each row). danci1..danci4:
-- "word 英/…/ 美/…/" (the word, then the two phonetic tokens shown under it).
CREATE TABLE yinbiao (id INTEGER, danci1 TEXT, danci2 TEXT, danci3 TEXT, danci4 TEXT, yinbiaoleixing TEXT, fayinjiqiao TEXT,
    dui INTEGER DEFAULT 0, cuo INTEGER DEFAULT 0, zongshu INTEGER DEFAULT 0);
INSERT INTO yinbiao (id, danci1, danci2, danci3, danci4, yinbiaoleixing, fayinjiqiao) VALUES
(0,'see 英/siː/ 美/siː/','tea 英/tiː/ 美/tiː/','meet 英/miːt/ 美/miːt/','people 英/ˈpiːpl/ 美/ˈpiːpl/','单元音·长元音','舌尖抵下齿，嘴角向两边咧开成微笑状，声音拉长。'), -- iː
(1,'sit 英/sɪt/ 美/sɪt/','big 英/bɪɡ/ 美/bɪɡ/','fish 英/fɪʃ/ 美/fɪʃ/','city 英/ˈsɪti/ 美/ˈsɪti/','单元音·短元音','舌位比 /iː/ 略低，口型放松，短促发音。'), -- ɪ
(2,'bed 英/bed/ 美/bed/','pen 英/pen/ 美/pen/','red 英/red/ 美/red/','desk 英/desk/ 美/desk/','单元音·短元音','舌尖抵下齿，嘴半开，嘴角稍向两边分开。'), -- e
(3,'cat 英/kæt/ 美/kæt/','bag 英/bæɡ/ 美/bæɡ/','hand 英/hænd/ 美/hænd/','apple 英/ˈæpl/ 美/ˈæpl/','单元音·短元音','嘴张大，舌尖抵下齿，舌前部压低，像“哎”与“啊”之间。'), -- æ
(4,'bird 英/bɜːd/ 美/bɜːrd/','girl 英/ɡɜːl/ 美/ɡɜːrl/','nurse 英/nɜːs/ 美/nɜːrs/','work 英/wɜːk/ 美/wɜːrk/','单元音·长元音','双唇扁平，舌身平放在口腔中部，声音拉长。'), -- ɜː
(5,'about 英/əˈbaʊt/ 美/əˈbaʊt/','sofa 英/ˈsəʊfə/ 美/ˈsoʊfə/','teacher 英/ˈtiːtʃə/ 美/ˈtiːtʃər/','banana 英/bəˈnɑːnə/ 美/bəˈnænə/','单元音·短元音','口腔自然放松，舌身居中，轻而短，只在非重读音节出现。'), -- ə
(6,'cup 英/kʌp/ 美/kʌp/','bus 英/bʌs/ 美/bʌs/','sun 英/sʌn/ 美/sʌn/','mother 英/ˈmʌðə/ 美/ˈmʌðər/','单元音·短元音','嘴半开，舌尖抵下齿，舌后部稍抬起，短促有力。'), -- ʌ
(7,'food 英/fuːd/ 美/fuːd/','moon 英/muːn/ 美/muːn/','blue 英/bluː/ 美/bluː/','school 英/skuːl/ 美/skuːl/','单元音·长元音','双唇收圆并向前突出，舌后部抬高，声音拉长。'), -- uː
(8,'book 英/bʊk/ 美/bʊk/','look 英/lʊk/ 美/lʊk/','good 英/ɡʊd/ 美/ɡʊd/','foot 英/fʊt/ 美/fʊt/','单元音·短元音','双唇稍圆，比 /uː/ 放松，短促发音。'), -- ʊ
(9,'door 英/dɔː/ 美/dɔːr/','horse 英/hɔːs/ 美/hɔːrs/','ball 英/bɔːl/ 美/bɔːl/','walk 英/wɔːk/ 美/wɔːk/','单元音·长元音','双唇收圆，舌后部抬起，声音饱满拉长。'), -- ɔː
(10,'hot 英/hɒt/ 美/hɑːt/','dog 英/dɒɡ/ 美/dɔːɡ/','box 英/bɒks/ 美/bɑːks/','clock 英/klɒk/ 美/klɑːk/','单元音·短元音','嘴张大，双唇稍圆，舌后部压低，短促发音。'), -- ɒ
(11,'car 英/kɑː/ 美/kɑːr/','father 英/ˈfɑːðə/ 美/ˈfɑːðər/','class 英/klɑːs/ 美/klæs/','park 英/pɑːk/ 美/pɑːrk/','单元音·长元音','嘴张大，舌身平放压低，像“啊”并拉长。'), -- ɑː
(12,'day 英/deɪ/ 美/deɪ/','name 英/neɪm/ 美/neɪm/','cake 英/keɪk/ 美/keɪk/','play 英/pleɪ/ 美/pleɪ/','双元音','由 /e/ 滑向 /ɪ/，前重后轻。'), -- eɪ
(13,'bike 英/baɪk/ 美/baɪk/','time 英/taɪm/ 美/taɪm/','fly 英/flaɪ/ 美/flaɪ/','kite 英/kaɪt/ 美/kaɪt/','双元音','由 /a/ 滑向 /ɪ/，口型由大到小。'), -- aɪ
(14,'boy 英/bɔɪ/ 美/bɔɪ/','toy 英/tɔɪ/ 美/tɔɪ/','coin 英/kɔɪn/ 美/kɔɪn/','voice 英/vɔɪs/ 美/vɔɪs/','双元音','由 /ɔ/ 滑向 /ɪ/，双唇由圆到扁。'), -- ɔɪ
(15,'cow 英/kaʊ/ 美/kaʊ/','house 英/haʊs/ 美/haʊs/','mouth 英/maʊθ/ 美/maʊθ/','now 英/naʊ/ 美/naʊ/','双元音','由 /a/ 滑向 /ʊ/，口型由大到小并收圆。'), -- aʊ
(16,'go 英/ɡəʊ/ 美/ɡoʊ/','home 英/həʊm/ 美/hoʊm/','boat 英/bəʊt/ 美/boʊt/','know 英/nəʊ/ 美/noʊ/','双元音','由 /ə/ 滑向 /ʊ/，双唇逐渐收圆。'), -- əʊ
(17,'ear 英/ɪə/ 美/ɪr/','near 英/nɪə/ 美/nɪr/','beer 英/bɪə/ 美/bɪr/','idea 英/aɪˈdɪə/ 美/aɪˈdiːə/','双元音','由 /ɪ/ 滑向 /ə/，前重后轻。'), -- ɪə
(18,'hair 英/heə/ 美/her/','chair 英/tʃeə/ 美/tʃer/','bear 英/beə/ 美/ber/','where 英/weə/ 美/wer/','双元音','由 /e/ 滑向 /ə/，口型由半开到自然。'), -- eə
(19,'poor 英/pʊə/ 美/pʊr/','tour 英/tʊə/ 美/tʊr/','sure 英/ʃʊə/ 美/ʃʊr/','cure 英/kjʊə/ 美/kjʊr/','双元音','由 /ʊ/ 滑向 /ə/，双唇由圆到放松。'), -- ʊə
(20,'pen 英/pen/ 美/pen/','pig 英/pɪɡ/ 美/pɪɡ/','cup 英/kʌp/ 美/kʌp/','map 英/mæp/ 美/mæp/','辅音·清辅音·爆破音','双唇紧闭，气流冲开双唇，声带不振动。'), -- p
(21,'bag 英/bæɡ/ 美/bæɡ/','big 英/bɪɡ/ 美/bɪɡ/','bus 英/bʌs/ 美/bʌs/','job 英/dʒɒb/ 美/dʒɑːb/','辅音·浊辅音·爆破音','口型同 /p/，声带振动。'), -- b
(22,'ten 英/ten/ 美/ten/','tea 英/tiː/ 美/tiː/','cat 英/kæt/ 美/kæt/','hat 英/hæt/ 美/hæt/','辅音·清辅音·爆破音','舌尖抵上齿龈，突然放开让气流冲出，声带不振动。'), -- t
(23,'dog 英/dɒɡ/ 美/dɔːɡ/','desk 英/desk/ 美/desk/','bed 英/bed/ 美/bed/','red 英/red/ 美/red/','辅音·浊辅音·爆破音','口型同 /t/，声带振动。'), -- d
(24,'kite 英/kaɪt/ 美/kaɪt/','cake 英/keɪk/ 美/keɪk/','book 英/bʊk/ 美/bʊk/','milk 英/mɪlk/ 美/mɪlk/','辅音·清辅音·爆破音','舌后部抵软腭，突然放开，声带不振动。'), -- k
(25,'go 英/ɡəʊ/ 美/ɡoʊ/','girl 英/ɡɜːl/ 美/ɡɜːrl/','bag 英/bæɡ/ 美/bæɡ/','egg 英/eɡ/ 美/eɡ/','辅音·浊辅音·爆破音','口型同 /k/，声带振动。'), -- ɡ
(26,'fish 英/fɪʃ/ 美/fɪʃ/','five 英/faɪv/ 美/faɪv/','leaf 英/liːf/ 美/liːf/','wife 英/waɪf/ 美/waɪf/','辅音·清辅音·摩擦音','上齿轻触下唇，气流从缝隙中摩擦而出，声带不振动。'), -- f
(27,'van 英/væn/ 美/væn/','very 英/ˈveri/ 美/ˈveri/','five 英/faɪv/ 美/faɪv/','love 英/lʌv/ 美/lʌv/','辅音·浊辅音·摩擦音','口型同 /f/，声带振动。'), -- v
(28,'sun 英/sʌn/ 美/sʌn/','six 英/sɪks/ 美/sɪks/','bus 英/bʌs/ 美/bʌs/','yes 英/jes/ 美/jes/','辅音·清辅音·摩擦音','舌尖靠近上齿龈，气流从窄缝中摩擦而出，声带不振动。'), -- s
(29,'zoo 英/zuː/ 美/zuː/','zero 英/ˈzɪərəʊ/ 美/ˈzɪroʊ/','nose 英/nəʊz/ 美/noʊz/','rose 英/rəʊz/ 美/roʊz/','辅音·浊辅音·摩擦音','口型同 /s/，声带振动。'), -- z
(30,'think 英/θɪŋk/ 美/θɪŋk/','three 英/θriː/ 美/θriː/','mouth 英/maʊθ/ 美/maʊθ/','bath 英/bɑːθ/ 美/bæθ/','辅音·清辅音·摩擦音','舌尖轻放在上下齿之间，气流从舌齿间摩擦而出，声带不振动。'), -- θ
(31,'this 英/ðɪs/ 美/ðɪs/','that 英/ðæt/ 美/ðæt/','mother 英/ˈmʌðə/ 美/ˈmʌðər/','with 英/wɪð/ 美/wɪð/','辅音·浊辅音·摩擦音','口型同 /θ/，声带振动。'), -- ð
(32,'she 英/ʃiː/ 美/ʃiː/','ship 英/ʃɪp/ 美/ʃɪp/','fish 英/fɪʃ/ 美/fɪʃ/','wash 英/wɒʃ/ 美/wɑːʃ/','辅音·清辅音·摩擦音','双唇稍突出，舌尖靠近上齿龈后部，气流摩擦而出，声带不振动。'), -- ʃ
(33,'usually 英/ˈjuːʒuəli/ 美/ˈjuːʒuəli/','pleasure 英/ˈpleʒə/ 美/ˈpleʒər/','television 英/ˈtelɪvɪʒn/ 美/ˈtelɪvɪʒn/','measure 英/ˈmeʒə/ 美/ˈmeʒər/','辅音·浊辅音·摩擦音','口型同 /ʃ/，声带振动。'), -- ʒ
(34,'hat 英/hæt/ 美/hæt/','hot 英/hɒt/ 美/hɑːt/','house 英/haʊs/ 美/haʊs/','hand 英/hænd/ 美/hænd/','辅音·清辅音·摩擦音','气流从声门轻轻呼出，像哈气，声带不振动。'), -- h
(35,'red 英/red/ 美/red/','rice 英/raɪs/ 美/raɪs/','room 英/ruːm/ 美/ruːm/','right 英/raɪt/ 美/raɪt/','辅音·浊辅音·摩擦音','舌尖卷起靠近上齿龈后部，双唇稍圆，声带振动。'), -- r
(36,'chair 英/tʃeə/ 美/tʃer/','China 英/ˈtʃaɪnə/ 美/ˈtʃaɪnə/','teacher 英/ˈtiːtʃə/ 美/ˈtiːtʃər/','watch 英/wɒtʃ/ 美/wɑːtʃ/','辅音·清辅音·破擦音','舌尖抵上齿龈后部，气流冲破阻碍后摩擦而出，声带不振动。'), -- tʃ
(37,'job 英/dʒɒb/ 美/dʒɑːb/','juice 英/dʒuːs/ 美/dʒuːs/','orange 英/ˈɒrɪndʒ/ 美/ˈɔːrɪndʒ/','bridge 英/brɪdʒ/ 美/brɪdʒ/','辅音·浊辅音·破擦音','口型同 /tʃ/，声带振动。'), -- dʒ
(38,'tree 英/triː/ 美/triː/','train 英/treɪn/ 美/treɪn/','try 英/traɪ/ 美/traɪ/','truck 英/trʌk/ 美/trʌk/','辅音·清辅音·破擦音','舌尖抵上齿龈后部，发 /t/ 后立即卷舌接 /r/，声带不振动。'), -- tr
(39,'dress 英/dres/ 美/dres/','drink 英/drɪŋk/ 美/drɪŋk/','dream 英/driːm/ 美/driːm/','draw 英/drɔː/ 美/drɔː/','辅音·浊辅音·破擦音','口型同 /tr/，声带振动。'), -- dr
(40,'cats 英/kæts/ 美/kæts/','boats 英/bəʊts/ 美/boʊts/','shirts 英/ʃɜːts/ 美/ʃɜːrts/','lets 英/lets/ 美/lets/','辅音·清辅音·破擦音','舌尖抵上齿龈，发 /t/ 后立即接 /s/，声带不振动。'), -- ts
(41,'beds 英/bedz/ 美/bedz/','cards 英/kɑːdz/ 美/kɑːrdz/','friends 英/frendz/ 美/frendz/','hands 英/hændz/ 美/hændz/','辅音·浊辅音·破擦音','口型同 /ts/，声带振动。'), -- dz
(42,'map 英/mæp/ 美/mæp/','milk 英/mɪlk/ 美/mɪlk/','moon 英/muːn/ 美/muːn/','name 英/neɪm/ 美/neɪm/','辅音·鼻音','双唇紧闭，气流从鼻腔出，声带振动。'), -- m
(43,'nose 英/nəʊz/ 美/noʊz/','nine 英/naɪn/ 美/naɪn/','pen 英/pen/ 美/pen/','sun 英/sʌn/ 美/sʌn/','辅音·鼻音','舌尖抵上齿龈，气流从鼻腔出，声带振动。'), -- n
(44,'sing 英/sɪŋ/ 美/sɪŋ/','long 英/lɒŋ/ 美/lɔːŋ/','king 英/kɪŋ/ 美/kɪŋ/','English 英/ˈɪŋɡlɪʃ/ 美/ˈɪŋɡlɪʃ/','辅音·鼻音','舌后部抵软腭，气流从鼻腔出，声带振动。'), -- ŋ
(45,'leg 英/leɡ/ 美/leɡ/','look 英/lʊk/ 美/lʊk/','ball 英/bɔːl/ 美/bɔːl/','milk 英/mɪlk/ 美/mɪlk/','辅音·舌侧音','舌尖抵上齿龈，气流从舌的两侧流出，声带振动。'), -- l
(46,'we 英/wiː/ 美/wiː/','window 英/ˈwɪndəʊ/ 美/ˈwɪndoʊ/','water 英/ˈwɔːtə/ 美/ˈwɔːtər/','woman 英/ˈwʊmən/ 美/ˈwʊmən/','辅音·半元音','双唇收圆并突出，迅速滑向后面的元音，声带振动。'), -- w
(47,'yes 英/jes/ 美/jes/','you 英/juː/ 美/juː/','yellow 英/ˈjeləʊ/ 美/ˈjeloʊ/','young 英/jʌŋ/ 美/jʌŋ/','辅音·半元音','舌前部抬向硬腭，迅速滑向后面的元音，声带振动。'); -- j

-- Grammar questions: en holds the answer daan as a whole word; the screen blanks it and offers
-- the space-separated xuanxiang (2 to 5 options, daan among them).
CREATE TABLE yufa (id INTEGER, en TEXT, cn TEXT, daan TEXT, xuanxiang TEXT,
    dui INTEGER DEFAULT 0, cuo INTEGER DEFAULT 0, zongshu INTEGER DEFAULT 0);
INSERT INTO yufa (id, en, cn, daan, xuanxiang) VALUES
(1,'She goes to school every day.','她每天去上学。','goes','go goes going went'),
(2,'I have lived here since 2010.','我从2010年起就住在这里。','since','for since from ago'),
(3,'He is taller than his brother.','他比他哥哥高。','taller','tall taller tallest'),
(4,'They were playing football when it started to rain.','开始下雨时他们正在踢足球。','were','was were are'),
(5,'If it rains tomorrow, we will stay at home.','如果明天下雨，我们就待在家里。','rains','rain rains rained raining'),
(6,'The book was written by a famous writer.','这本书是一位著名作家写的。','written','write wrote written writing'),
(7,'There is an apple on the table.','桌子上有一个苹果。','an','a an the'),
(8,'She has already finished her homework.','她已经完成了家庭作业。','already','already yet ever');
