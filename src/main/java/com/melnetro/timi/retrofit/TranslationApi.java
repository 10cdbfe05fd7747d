package com.melnetro.timi.retrofit;

import com.melnetro.timi.translate.Translations;

import i.c.k_2;
import i.c.o;
import i.c.t;
import i.c.x;

import io.b.ab;

import java.util.List;

import okhttp3.ad;

public interface TranslationApi {


    @i.c.e_2
    @o(a = "https://translation.googleapis.com/language/translate/v2/languages")
    ab<BaseResponse<String>> queryLanguages();

    @i.c.e_2
    @o(a = "/language/translate/v2")
    ab<BaseResponse<Translations>> translate(@i.c.c_2(a = "q") String query,
                                             @i.c.c_2(a = "target") String target, @i.c.c_2(a = "format") String format, @i.c.c_2(a = "source") String source, @i.c.c_2(a = "model") String model, @i.c.c_2(a = "key") String key);

    @o
    ab<String> translateRaw(@i.c.i_2(a = "Ocp-Apim-Subscription-Key") String key, @x String url, @i.c.a_2 ad body);

    @i.c.e_2
    @o(a = "/language/translate/v2")
    ab<BaseResponse<Translations>> translateList(@t(a = "q") List<String> list,
                                                           @i.c.c_2(a = "target") String target, @i.c.c_2(a = "format") String format, @i.c.c_2(a = "source") String source, @i.c.c_2(a = "model") String model, @i.c.c_2(a = "key") String key);

    // 语音识别
    @k_2(a = {"Content-Type: application/json", "Accept: application/json"})
    @o(a = "https://speech.googleapis.com/v1/speech:recognize")
    ab<com.a.a.e_2> recognizeSpeech(@i.c.a_2 ad body);

}
