/*
 * Immutable question and answer pair, held as CharSequence so styled text works as well as plain
 * strings.
 */
package com.ixdebex.model.faq;

import com.ixdebex.model.Bean;

public class Faq extends Bean {

  private final CharSequence question;

  private final CharSequence answer;

  public Faq(CharSequence question, CharSequence answer) {
    this.question = question;
    this.answer = answer;
  }

  public CharSequence getQuestion() {
    return question;
  }

  public CharSequence getAnswer() {
    return answer;
  }
}
